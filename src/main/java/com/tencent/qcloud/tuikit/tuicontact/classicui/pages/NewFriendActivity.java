/*
 * Lists the friend applications fetched from the backend in a RecyclerView and lets the user
 * accept or refuse each one. load fetches the list with RxJava on the io scheduler and fills a
 * list that it shares with the adapter. agreeListener passes the tapped button's action to the IM
 * SDK's friendship manager and calls load again when that succeeds. Every subscription goes into
 * one CompositeDisposable, which is disposed in onDestroy.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.okhttp.manager.DataManager;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.bean.QueryApplyFriendModel;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.ApplyFriendsAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * New friends: the friend applications sent to the user, from the backend; "同意" accepts one
 * (both become friends), "拒绝" refuses it.
 */
public class NewFriendActivity extends BaseLightActivity implements ApplyFriendsAdapter.OnItemRejectListener {
    /**
     * The adapter holds this same list, so load changes it in place and then tells the adapter.
     */
    private final List<QueryApplyFriendModel.DataBean.ListBean> applications = new ArrayList<>();
    /**
     * Holds every load subscription so that onDestroy can cancel those still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ApplyFriendsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_new_friend_activity);
        TitleBarLayout titleBar = findViewById(R.id.new_friend_title_bar);
        titleBar.setTitle(getString(R.string.tui_new_friends), ITitleBarLayout.Position.MIDDLE);
        RecyclerView list = findViewById(R.id.new_friend_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApplyFriendsAdapter(this, R.layout.contact_new_friend_item, applications);
        adapter.setOnItemRejectListener(this);
        list.setAdapter(adapter);
        // Runs only after the adapter is attached, so the first result has a view to fill.
        load();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super means a late response cannot touch the destroyed activity's
        // adapter.
        disposables.dispose();
        super.onDestroy();
    }

    private void load() {
        // Asks DataManager with the string arguments "1" and "100"; applications beyond what that
        // call returns are not shown.
        disposables.add(new DataManager(this).loadApplyFriends("1", "100")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Anything other than 200 shows the server's message and leaves the current
                    // list as it is.
                    if (model.getCode() != 200) {
                        ToastUtil.toastShortMessage(model.getMsg());
                        return;
                    }
                    // The list is cleared before refilling, so a reload replaces the earlier
                    // result instead of adding to it.
                    applications.clear();
                    // A missing data or list gives an empty screen rather than a crash.
                    if (model.getData() != null && model.getData().getList() != null) applications.addAll(model.getData().getList());
                    adapter.notifyDataSetChanged();
                }, e -> ToastUtil.toastShortMessage("请求失败:\n" + e)));
    }

    @Override
    public void agreeListener(String buttonText, FriendApplicationBean applicationBean) {
        // One callback serves both accept and refuse: on success the list is fetched again so the
        // item's new state shows, and on failure the SDK's description is toasted.
        V2TIMValueCallback<V2TIMFriendOperationResult> reload = new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                load();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        };
        // Chosen by the button's Chinese label, "同意" to accept and "拒绝" to refuse; any other text
        // does nothing.
        if ("同意".equals(buttonText)) {
            // AGREE_AND_ADD accepts the application and adds the sender back, so each user ends up
            // on the other's friend list.
            V2TIMManager.getFriendshipManager().acceptFriendApplication(applicationBean.getFriendApplication(),
                    V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD, reload);
        } else if ("拒绝".equals(buttonText)) {
            V2TIMManager.getFriendshipManager().refuseFriendApplication(applicationBean.getFriendApplication(), reload);
        }
    }
}
