/*
 * Shows the user's favourites in a pull-to-refresh list that pages in more items as it scrolls.
 * initData creates the presenter, attaches this view, requests the first page and binds the
 * adapter to mData. The isRefresh flag is set through the CollectView refresh() and load()
 * callbacks and decides whether collectionList replaces mData or appends a page. Deleting an item
 * sends its favoritesId to the presenter, and delete() reloads from the start. The uid and isGroup
 * launch extras are handed to the adapter.
 */
package com.pellatra.green.collect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.green.R;
import com.pellatra.green.collect.adapter.CollectionAdapter;
import com.pellatra.green.collect.mvp.CollectModel;
import com.pellatra.green.collect.mvp.CollectView;
import com.pellatra.green.collect.mvp.CollectionPresenter;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseLightActivity implements CollectView, CollectionAdapter.DeleteListener {

    private CollectionAdapter collectionAdapter;
    private CollectionPresenter collectionPresenter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe;
    private List<CollectModel.DataBean.ListBean> mData;
    private TitleBarLayout mTitleBar;
    private boolean isRefresh = true;
    /**
     * Read from the launch intent; when started through the edit overload they stay null and
     * false.
     */
    private String uid;
    private boolean isGroup;
    boolean collect = false;

    public static void startActivity(Activity activity,boolean edit){
        Intent intent = new Intent(activity, CollectActivity.class);
        intent.putExtra("edit",edit);
        activity.startActivity(intent);
    }

    /**
     * Launches the screen for a chat; only uid and isGroup are read back in onCreate.
     */
    public static void startActivity(Activity activity, String uId, String chatId, boolean isGroup) {
        Intent intent = new Intent(activity, CollectActivity.class);
        intent.putExtra("uid", uId);
        intent.putExtra("chatId", chatId);
        intent.putExtra("isGroup", isGroup);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        uid = getIntent().getStringExtra("uid");
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        // initView must run first because initData sets the adapter on the RecyclerView that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        // The adapter is built on this same list, so clearing and refilling it in collectionList
        // changes what the adapter shows.
        mData = new ArrayList<>();
        collectionPresenter = new CollectionPresenter(this);
        collectionPresenter.onCreate();
        collectionPresenter.attachView(this);
        collectionPresenter.refresh("");
        collectionAdapter = new CollectionAdapter(this,R.layout.tio_collection_list_item, mData, this, true, uid, isGroup);
        collectionAdapter.setDeleteListener(this);
        recyclerView.setAdapter(collectionAdapter);
        // Scrolling to the end asks the presenter for the next page; the reply arrives in
        // collectionList with isRefresh false.
        collectionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                collectionPresenter.load("");
            }
        });
    }


    private void initView() {
        mTitleBar = findViewById(R.id.collect_titlebar);
        swipe = findViewById(R.id.swipeRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTitleBar.setTitle(getResources().getString(R.string.collect), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        // A pull gesture reloads from the first page with the same empty argument as the initial
        // load.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                collectionPresenter.refresh("");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refresh() {
        // Marks the next collectionList result as a first page that replaces the current list.
        isRefresh = true;
    }

    @Override
    public void load() {
        isRefresh = false;
    }

    @Override
    public void collectionList(List<CollectModel.DataBean.ListBean> collectList) {
        // The spinner is stopped for both refresh and page results.
        swipe.setRefreshing(false);
        if (isRefresh) {
            // A null refresh result leaves the current items on screen.
            if (collectList != null) {
                if (mData != null){
                    mData.clear();
                    mData.addAll(collectList);
                }
                collectionAdapter.notifyDataSetChanged();
            }
        } else {
            if (collectList != null) {
                // A full page of 20 means more may follow, so load-more stays enabled. A shorter
                // page, for example 7 items, is taken as the last one, and loadMoreEnd stops
                // further requests.
                if (collectList.size() == 20) {
                    collectionAdapter.addData(collectList);
                    collectionAdapter.loadMoreComplete();
                } else {
                    collectionAdapter.addData(collectList);
                    collectionAdapter.loadMoreEnd();
                }
            }
        }

    }

    @Override
    public void error(String msg) {
        // Resetting the load-more state lets the user retry the same page after the error toast.
        swipe.setRefreshing(false);
        collectionAdapter.loadMoreComplete();
        ToastUtil.toastShortMessage(msg);
    }

    @Override
    public void delete() {
        // After a deletion the list is reloaded from the first page, not patched in place.
        collectionPresenter.refresh("");
    }

    @Override
    public void delete(CollectModel.DataBean.ListBean po) {
        // deleteFavor takes a list, so the single item's favoritesId is wrapped in one.
        if (po != null){
            List<String> list = new ArrayList<>();
            list.add(po.getFavoritesId());
            collectionPresenter.deleteFavor(list);
        }

    }
}
