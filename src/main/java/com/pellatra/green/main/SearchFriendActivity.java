/*
 * Looks up a user by the user number typed in and opens that user's profile page, where the friend
 * is added. The presenter answers with either a search result or a user-info result. Both carry
 * the id, nick, avatar and user number, and both lead to the same profile launch.
 */
package com.pellatra.green.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.pellatra.green.baselib.R;
import com.pellatra.green.baselib.bean.UserInfoModel;
import com.pellatra.green.main.mvp.SearchFriendModel;
import com.pellatra.green.main.mvp.SearchFriendPresenter;
import com.pellatra.green.main.mvp.SearchFriendView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.FriendProfileActivity;

/**
 * Add friend: finds a user by user number and opens the profile, where the friend is added.
 */
public class SearchFriendActivity extends BaseLightActivity implements SearchFriendView {
    private SearchFriendPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        TitleBarLayout titleBar = findViewById(R.id.search_friend_title_bar);
        titleBar.setTitle(getString(R.string.add_friend), ITitleBarLayout.Position.MIDDLE);
        // The presenter is created before attachView, as the Presenter life cycle requires.
        presenter = new SearchFriendPresenter(this);
        presenter.onCreate();
        presenter.attachView(this);
        EditText input = findViewById(R.id.search_friend_input);
        findViewById(R.id.search_friend_btn).setOnClickListener(v -> {
            String userNo = input.getText().toString().trim();
            // An empty or all-space entry shows the hint toast and sends no request.
            if (userNo.isEmpty()) {
                ToastUtil.toastShortMessage(getString(R.string.search_friend_hint));
                return;
            }
            presenter.searchFriend(userNo);
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity is destroyed.
        presenter.onDestory();
        super.onDestroy();
    }

    @Override
    public void onSuccess(SearchFriendModel bean) {
        SearchFriendModel.DataBean u = bean.getData();
        openProfile(u.getUserId(), u.getNick(), u.getAvatar(), u.getUserNo());
    }

    @Override
    public void onSuccess(UserInfoModel userInfoBean) {
        UserInfoModel.DataBean u = userInfoBean.getData();
        openProfile(u.getUserId(), u.getNick(), u.getAvatar(), u.getUserNo());
    }

    @Override
    public void onError(String msg) {
        ToastUtil.toastShortMessage(msg);
    }

    /**
     * Builds the contact that the profile page takes from the id, nick and avatar. The user number
     * goes along separately as the "SEARCHEDIT" extra.
     */
    private void openProfile(String userId, String nick, String avatar, String userNo) {
        ContactItemBean contact = new ContactItemBean();
        contact.setId(userId);
        contact.setNickName(nick);
        contact.setAvatarUrl(avatar);
        startActivity(new Intent(this, FriendProfileActivity.class).putExtra("content", contact).putExtra("SEARCHEDIT", userNo));
    }
}
