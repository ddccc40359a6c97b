/*
 * Shows the user's wallet records as a paged list backed by WalletDetailAdapter2, loading page 1
 * on create through WalletDetailPresenter. Each load-more raises page and requests again. The
 * attached WalletDetailView callback then replaces or appends rows and tells the adapter whether
 * more pages remain. The page counter is the state shared by the load-more listener and both
 * callbacks.
 */
package com.pellatra.green.wallet.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.green.R;
import com.pellatra.green.wallet.detail.adapter.WalletDetailAdapter2;
import com.pellatra.green.wallet.detail.mvp.WalletDetailModel;
import com.pellatra.green.wallet.detail.mvp.WalletDetailPresenter;
import com.pellatra.green.wallet.detail.mvp.WalletDetailView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

public class WalletDetailActivity extends BaseLightActivity {

    private RecyclerView rv_wallet;  //钱包明细列表

    private TitleBarLayout mTitleBar;

    /**
     * Page number of the request in flight or last loaded, starting at 1; load-more raises it and
     * a failed later page lowers it again.
     */
    private int page = 1;

    private WalletDetailPresenter walletDetailPresenter = new WalletDetailPresenter(this);
    private WalletDetailAdapter2 walletDetailAdapter;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, WalletDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        rv_wallet = findViewById(R.id.rv_wallet);
        mTitleBar = findViewById(R.id.wallet_detail_titlebar);
        mTitleBar.setTitle(getResources().getString(R.string.wallet_detail), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        mTitleBar.getRightIcon().setVisibility(View.GONE);

        initView();
    }


    private void initView() {
        walletDetailAdapter = new WalletDetailAdapter2();
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        rv_wallet.setLayoutManager(manager);
        rv_wallet.setAdapter(walletDetailAdapter);
        walletDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before getDate so the request asks for the next page, and onSuccess then
                // sees page above 1 and appends.
                page++;
                getDate();
            }
        }, rv_wallet);
        getDate();
    }

    private void getDate() {
        // Run on every load so that a DataManager and a disposable container exist before
        // deailWalletItems, which depends on them.
        walletDetailPresenter.onCreate();
        walletDetailPresenter.deailWalletItems(page, 100);
        // Attaching after starting the request still works, since the result is delivered on the
        // main thread and so is handled only after this method returns.
        walletDetailPresenter.attachView(new WalletDetailView() {
            @Override
            public void onSuccess(WalletDetailModel walletDetailModel) {
                // Page 1 replaces whatever the adapter held, so a first load never keeps stale
                // rows; later pages append only when the list is non-null.
                if (page == 1) {
                    walletDetailAdapter.setNewData(walletDetailModel.getData().getList());
                } else if (walletDetailModel.getData().getList() != null) {
                    walletDetailAdapter.addData(walletDetailModel.getData().getList());
                }
                // Stops load-more once the adapter holds every record: with totalCount 230 and 100
                // per page, sizes 100 and 200 call loadMoreComplete, and size 230 calls
                // loadMoreEnd.
                if (walletDetailModel.getData().getTotalCount() <= walletDetailAdapter.getData().size()) {
                    walletDetailAdapter.loadMoreEnd();
                } else {
                    walletDetailAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(String error) {
                // A failed next page is asked for again by the next load.
                if (page > 1) page--;
                // Ends the loading state so the footer can ask again instead of staying in
                // progress.
                walletDetailAdapter.loadMoreComplete();
                Toast.makeText(WalletDetailActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
