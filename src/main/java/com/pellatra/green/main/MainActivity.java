/*
 * Hosts the four main tabs in one container. Each tab's fragment is created the first time the tab
 * is chosen, and after that it is only shown or hidden, so a tab keeps its state between visits.
 * Fragments are found again by the tags "tab0" to "tab3". The event handler and the result handler
 * both look up "tab2" to reach the friends-circle tab, and skip it when that tab has never been
 * opened. The activity listens on the EventBus from creation until destruction.
 */
package com.pellatra.green.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pellatra.green.R;
import com.pellatra.green.fragment.FriendsCircleFragment;
import com.pellatra.green.fragment.MeFragment;
import com.pellatra.green.scan.QrZxingScanActivity;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.TUIContactFragment;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: conversations, contacts, friends circle and me, one tab each.
 */
public class MainActivity extends BaseLightActivity {
    /**
     * Tab buttons in tab order; index i matches newTab(i) and the tag "tab" + i.
     */
    private static final int[] TAB_IDS = {R.id.conversation_btn_group, R.id.contact_btn_group,
            R.id.community_btn_group, R.id.myself_btn_group};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // the title bar: the app's name, and "add friend" on the right
        TitleBarLayout titleBar = findViewById(R.id.main_title_bar);
        titleBar.setTitle(getString(R.string.app_name), ITitleBarLayout.Position.MIDDLE);
        titleBar.getLeftIcon().setVisibility(View.GONE);
        titleBar.setTitle(getString(R.string.add_friend), ITitleBarLayout.Position.RIGHT);
        titleBar.getRightTitle().setOnClickListener(v -> startActivity(new Intent(this, SearchFriendActivity.class)));
        titleBar.getRightIcon().setImageResource(R.drawable.icon_scan_code);
        titleBar.getRightIcon().setOnClickListener(v -> QrZxingScanActivity.startActivity(this));
        // index copies i because a lambda can capture only an effectively final value.
        for (int i = 0; i < TAB_IDS.length; i++) {
            int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> select(index));
        }
        // The conversations tab is shown first.
        select(0);
        EventBus.getDefault().register(this);
    }

    /**
     * Closing the account (account security) posts "退出登录": the main screen goes with it.
     * Publishing a post posts "刷新朋友圈": the friends-circle tab reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // This is null, or not a FriendsCircleFragment, until the circle tab has been opened, and
        // the instanceof test then skips it.
        Fragment circle = getSupportFragmentManager().findFragmentByTag("tab2");
        if ("退出登录".equals(event)) {
            finish();
        } else if ("刷新朋友圈".equals(event) && circle instanceof FriendsCircleFragment) {
            ((FriendsCircleFragment) circle).refresh();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The friends-circle tab's background picker answers here; the tab takes the picked files. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any OK result that carries data goes to the circle tab
        // once that tab exists.
        Fragment circle = getSupportFragmentManager().findFragmentByTag("tab2");
        if (resultCode == RESULT_OK && data != null && circle instanceof FriendsCircleFragment) {
            ((FriendsCircleFragment) circle).onActivityResult(data);
        }
    }

    /**
     * Makes the fragment for a tab; any index other than 0, 1 or 2 gives the Me tab.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new TUIConversationFragment();
            case 1:
                return new TUIContactFragment();
            case 2:
                return new FriendsCircleFragment();
            default:
                return new MeFragment();
        }
    }

    /**
     * Example: the first select(2) marks button 2 as selected, adds a new circle fragment tagged
     * "tab2" and hides "tab0". A later select(0) shows "tab0" again and hides "tab2" without
     * recreating either of them. Tabs that were never opened are left alone.
     */
    private void select(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            View tab = findViewById(TAB_IDS[i]);
            tab.setSelected(i == index);
            Fragment fragment = manager.findFragmentByTag("tab" + i);
            if (i == index && fragment == null) {
                transaction.add(R.id.fl_container, newTab(i), "tab" + i);
            } else if (i == index) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // All the shows, hides and the possible add take effect in this single commit.
        transaction.commit();
    }
}
