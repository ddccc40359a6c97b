/*
 * A favourites list without chat context. It reads no launch extras and builds the adapter with
 * the three-argument constructor. The presenter is created and attached, and a first page is
 * requested. Pull-to-refresh and load-more both go through the same presenter, and the isRefresh
 * flag from refresh() and load() decides whether a result replaces mData or is appended. Deleting
 * an item sends its favoritesId for removal and then reloads from the first page.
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

public class MyCollectActivity extends BaseLightActivity implements CollectView, CollectionAdapter.DeleteListener {

    private CollectionAdapter collectionAdapter;
    private CollectionPresenter collectionPresenter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe;
    private List<CollectModel.DataBean.ListBean> mData;
    private TitleBarLayout mTitleBar;
    private boolean isRefresh = true;

    /**
     * Only puts the edit extra; onCreate here does not read it back.
     */
    public static void startActivity(Activity activity,boolean edit){
        Intent intent = new Intent(activity, MyCollectActivity.class);
        intent.putExtra("edit",edit);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // View lookup comes first because initData attaches the adapter to the RecyclerView found
        // there.
        initView();
        initData();
    }

    private void initData() {
        // Shared with the adapter, so the refresh path in collectionList updates the visible list
        // by editing this list and notifying.
        mData = new ArrayList<>();
        collectionPresenter = new CollectionPresenter(this);
        collectionPresenter.onCreate();
        collectionPresenter.attachView(this);
        collectionPresenter.refresh("");
        // Unlike CollectActivity, no uid or group flag is passed, so items are shown without a
        // chat context.
        collectionAdapter = new CollectionAdapter(R.layout.tio_collection_list_item, mData, this);
        collectionAdapter.setDeleteListener(this);
        recyclerView.setAdapter(collectionAdapter);
        // The end-of-list callback requests the next page; collectionList then appends it because
        // load() cleared isRefresh.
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
        isRefresh = true;
    }

    @Override
    public void load() {
        // The next collectionList result is treated as an additional page.
        isRefresh = false;
    }

    @Override
    public void collectionList(List<CollectModel.DataBean.ListBean> collectList) {
        swipe.setRefreshing(false);
        // A refresh result replaces everything, while a null one leaves the list as it was.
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
                // 20 items is taken as a full page, so another load may follow. Fewer items, or an
                // empty list, calls loadMoreEnd so no further pages are requested.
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
        swipe.setRefreshing(false);
        // Clears the load-more spinner so the page can be requested again.
        collectionAdapter.loadMoreComplete();
        ToastUtil.toastShortMessage(msg);
    }

    @Override
    public void delete() {
        // Called after a deletion; reloads from the first page.
        collectionPresenter.refresh("");
    }

    @Override
    public void delete(CollectModel.DataBean.ListBean po) {
        if (po != null){
            List<String> list = new ArrayList<>();
            // The single ID is placed in a one-element list, the form deleteFavor accepts.
            list.add(po.getFavoritesId());
            collectionPresenter.deleteFavor(list);
        }

    }
}
