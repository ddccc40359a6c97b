/*
 * Shows a list of customer-service accounts and opens a chat with the one the user taps. onCreate
 * finds the views, then builds a presenter that requests the list off the main thread and reports
 * back through onSuccess or onError. The rows live in appKefuListBeans, the same list object
 * handed to the adapter, so a result is shown by refilling that list and notifying the adapter. A
 * row tap arrives in getAppKeFu, the presenter sends a two-way friend request for that account,
 * and addFriendsSuccess then starts a chat with it.
 */
package com.pellatra.green.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.R;
import com.pellatra.green.customer.mvp.CustomServicePresenter;
import com.pellatra.green.customer.mvp.CustomerServiceModel;
import com.pellatra.green.customer.mvp.CustomerServiceView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.util.TUIConversationUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceActivity extends BaseLightActivity implements CustomerServiceView, CustomerServiceAdapter.OnItemOnClickListener {
    private TitleBarLayout titleBarLayout;
    private CustomerServiceAdapter customerServiceAdapter;
    private RecyclerView theme_recycler_view;
    private CustomServicePresenter customServicePresenter;
    /**
     * Created in initData and passed to the adapter, so it must be changed in place rather than
     * replaced, or the adapter would keep showing the old list.
     */
    private List<CustomerServiceModel.DataBean.AppKefuListBean> appKefuListBeans;

    /**
     * 打开客服界面
     */
    public static void startActivity(Activity activity) {
        // Plain intent with no extras; the screen loads what it shows through its own presenter.
        Intent starter = new Intent(activity, CustomerServiceActivity.class);
        activity.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        // initView must run first, because initData uses the title bar and recycler view that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        appKefuListBeans = new ArrayList<>();
        customServicePresenter = new CustomServicePresenter(this);
        // onCreate must come before getCustomService, since it creates the data manager and the
        // disposable container that the request uses.
        customServicePresenter.onCreate();
        customServicePresenter.attachView(this);
        // Results are posted to the main thread, so they cannot arrive before this method returns;
        // the adapter built below therefore exists by the time onSuccess runs.
        customServicePresenter.getCustomService();
        titleBarLayout.setTitle(getString(R.string.string_customer_service), ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.getLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customerServiceAdapter = new CustomerServiceAdapter(R.layout.list_item_customer_service, appKefuListBeans);
        customerServiceAdapter.setOnItemOnClickListener(this);
        theme_recycler_view.setAdapter(customerServiceAdapter);
    }


    private void initView() {

        titleBarLayout = findViewById(R.id.demo_select_title_bar);
        theme_recycler_view = findViewById(R.id.theme_recycler_view);
        theme_recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onSuccess(CustomerServiceModel customerServiceModel) {
        if (customerServiceModel != null) {
            // Missing data or a missing or empty list leaves the rows already shown unchanged.
            if (customerServiceModel.getData() != null && customerServiceModel.getData().getAppKefuList() != null && customerServiceModel.getData().getAppKefuList().size() != 0) {
                if (appKefuListBeans != null) {
                    appKefuListBeans.clear();
                }
                appKefuListBeans.addAll(customerServiceModel.getData().getAppKefuList());
                // The whole list was replaced, so every row is redrawn rather than single items.
                customerServiceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes the list request if it is still pending, so its callbacks no longer reach this
        // destroyed screen.
        customServicePresenter.onDestory();
        super.onDestroy();
    }

    @Override
    public void addFriendsSuccess(final ContactItemBean contactItemBean) {
        // The chat is keyed by the account id, with the account's nickname as its title.
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setId(contactItemBean.getId());
        conversationInfo.setTitle(contactItemBean.getNickName());
        TUIConversationUtils.startChatActivity(conversationInfo);
    }

    @Override
    public void onError(String error) {
        ToastUtil.toastLongMessage(error);
    }

    @Override
    public void getAppKeFu(final CustomerServiceModel.DataBean.AppKefuListBean appKefuListBean) {
        // Copies the tapped row's user id, avatar and nickname into a contact; the chat opens only
        // after the friend request succeeds.
        ContactItemBean contactItemBean=new ContactItemBean();
        contactItemBean.setId(appKefuListBean.getUserId());
        contactItemBean.setAvatarUrl(appKefuListBean.getAvatar());
        contactItemBean.setNickName(appKefuListBean.getNick());
        customServicePresenter.addFriends(contactItemBean);
    }
}
