/*
 * Runs a paged keyword search over chat history and lists the results. The arguments carry a chat
 * mode: "1" searches a single chat by friend id, and any other value searches a group by group id.
 * Both paths share the page counter and the adapter. The first page loads when the view is
 * created, and each load-more event raises the page and repeats the same request. Each response
 * either replaces the list, appends to it, or ends loading, depending on the page number the
 * server reports.
 */
package com.pellatra.green.search;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.R;
import com.pellatra.green.search.mvp.SearchHistoryModel;
import com.pellatra.green.search.mvp.SearchHistoryPresenter;
import com.pellatra.green.search.mvp.SearchHistoryView;
import com.tencent.qcloud.tuicore.util.ToastUtil;

public class SearchHistoryFragment extends Fragment  implements SearchHistoryRecAdatper.ChatListener{
    private RecyclerView rvData;
    private SearchHistoryRecAdatper searchHistoryRecAdatper;
    /**
     * A 1-based page number shared by both request paths and the load-more listener. It is raised
     * before a request and lowered again when that request fails.
     */
    private int page = 1;
    private int pageSize = 20;
    private String contenttype;
    private String key;
    private String friendUId;
    private String txGroupId;
    private View view;
    private String chatmode ;
    private SearchHistoryPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_history_record, container, false);
        // The presenter must exist before refresh or refreshGroup runs below, since both call it.
        presenter = new SearchHistoryPresenter(getContext());
        initView();
        // chatmode comes from the arguments read in initView, so initView must run first.
        if (chatmode.equals("1")) {
            refresh();
        } else {
            refreshGroup();
        }
        return view;
    }

    public static SearchHistoryFragment getInstance(String friendUId, String txGroupId, String contenttype,String chatmode,String key) {
        SearchHistoryFragment recordsFragment = new SearchHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("friendUId", friendUId);
        bundle.putString("txGroupId", txGroupId);
        bundle.putString("contenttype", contenttype);
        bundle.putString("chatmode", chatmode);
        bundle.putString("key", key);
        recordsFragment.setArguments(bundle);
        return recordsFragment;
    }

    /**
     * Reads the arguments before building the adapter. The load-more listener set here depends on
     * chatmode and page.
     */
    private void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            key = arguments.getString( "key");
            friendUId = arguments.getString("friendUId");
            txGroupId = arguments.getString("txGroupId");
            contenttype = arguments.getString("contenttype");
            chatmode = arguments.getString("chatmode");
            Log.e("ddddd",chatmode);
        }

        rvData = view.findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(getActivity()));

        searchHistoryRecAdatper = new SearchHistoryRecAdatper(R.layout.list_item_search_his_rec_txt);
        searchHistoryRecAdatper.setChatListener(this);
        rvData.setAdapter(searchHistoryRecAdatper);

        // Example: with page 1 shown and the list scrolled to its end, page becomes 2 and the same
        // mode's request is sent for page 2.
        searchHistoryRecAdatper.setOnLoadMoreListener(() -> {
            page++;
            if (chatmode.equals("1")) {
                refresh();
            } else {
                refreshGroup();
            }
        }, rvData);
    }


    /**
     * Each call runs presenter.onCreate, sends the group request for the current page and
     * pageSize, then attaches a new SearchHistoryView as the callback for the result.
     */
    private void refreshGroup() {
        presenter.onCreate();
        presenter.getSearchHistoryGroupDate(contenttype, key, txGroupId, page, pageSize);
        presenter.attachView(new SearchHistoryView() {
            @Override
            public void onSuccess(SearchHistoryModel searchHistoryModel) {
                // A null list on the first page clears the adapter; on a later page it ends load-more.
                if (searchHistoryModel.getData().getList() == null) {
                    if (page == 1) {
                        searchHistoryRecAdatper.setNewData(null);
                    } else {
                        searchHistoryRecAdatper.loadMoreEnd();
                    }
                    return;
                }
                // Clears the adapter's loading state, so a later scroll to the end can fire
                // load-more again.
                searchHistoryRecAdatper.loadMoreComplete();
                // The choice between replacing and appending follows the server's currPage, not
                // the local page counter.
                if (searchHistoryModel.getData().getCurrPage() == 1) {
                    searchHistoryRecAdatper.setNewData(searchHistoryModel.getData().getList());
                } else {
                    searchHistoryRecAdatper.addData(searchHistoryModel.getData().getList());
                }
                // Example: currPage 3 with totalPage 3 makes 3 >= 3 true, so load-more ends and no
                // page 4 is requested.
                if (searchHistoryModel.getData().getCurrPage() >= searchHistoryModel.getData().getTotalPage()) {
                    searchHistoryRecAdatper.loadMoreEnd();
                }
            }

            @Override
            public void onError(String msg) {
                // A failed next page is asked for again by the next load.
                if (page > 1) page--;
                searchHistoryRecAdatper.loadMoreComplete();
                ToastUtil.toastShortMessage(msg);
            }
        });
    }

    /**
     * Same flow as refreshGroup, but it calls getSearchHistoryDate with friendUId to search a
     * single chat.
     */
    private void refresh() {
        presenter.onCreate();
        presenter.getSearchHistoryDate(contenttype, key, friendUId, page, pageSize);
        presenter.attachView(new SearchHistoryView() {
            @Override
            public void onSuccess(SearchHistoryModel searchHistoryModel) {
                // Same null-list handling as the group path: page 1 clears the list, and a later
                // page ends load-more.
                if (searchHistoryModel.getData().getList() == null) {
                    if (page == 1) {
                        searchHistoryRecAdatper.setNewData(null);
                    } else {
                        searchHistoryRecAdatper.loadMoreEnd();
                    }
                    return;
                }
                searchHistoryRecAdatper.loadMoreComplete();
                if (searchHistoryModel.getData().getCurrPage() == 1) {
                    searchHistoryRecAdatper.setNewData(searchHistoryModel.getData().getList());
                } else {
                    searchHistoryRecAdatper.addData(searchHistoryModel.getData().getList());
                }
                if (searchHistoryModel.getData().getCurrPage() >= searchHistoryModel.getData().getTotalPage()) {
                    searchHistoryRecAdatper.loadMoreEnd();
                }
            }

            @Override
            public void onError(String msg) {
                // A failed next page is asked for again by the next load.
                if (page > 1) page--;
                searchHistoryRecAdatper.loadMoreComplete();
                ToastUtil.toastShortMessage(msg);
            }
        });
    }

    @Override
    public void onChatItem(int pos) {

    }
}
