/*
 * Shows a paged list of wallet applications of one type, read from the intent's "type" extra (0,
 * or any other value). onCreate reads the type, sets up the title bar and calls initView. initView
 * wires the adapter and its load-more listener and asks for page 1; each later load increments
 * page before calling getDate. getDate asks the presenter for a page of 100 rows and attaches a
 * callback. That callback replaces the list on page 1, appends on later pages, and ends or
 * completes load-more by comparing the server's total count with the rows held.
 */
package com.pellatra.green.wallet.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.green.R;
import com.pellatra.green.wallet.history.adapter.WalletHistoryAdapter;
import com.pellatra.green.wallet.history.mvp.WalletHisotryPresenter;
import com.pellatra.green.wallet.history.mvp.WalletHistoryModel;
import com.pellatra.green.wallet.history.mvp.WalletHistoryView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

public class WalletHistoryActivity extends BaseLightActivity {
	
	private RecyclerView rv_wallet;
	private WalletHistoryAdapter walletHistoryAdapter;
	/**
	 * 1-based page number, shared by the load-more listener and the result callbacks.
	 */
	private int page=1;
	private WalletHisotryPresenter walletHisotryPresenter;
	private int mtype=0;//0：充值、１提现
	private TitleBarLayout mTitleBar;
	/**
	 * @param type: 0充值、1提现
	 * @param activity
	 */
	public static void startActivity(Activity activity,int type) {
		Intent intent = new Intent(activity, WalletHistoryActivity.class);
		intent.putExtra("type",type);
		activity.startActivity(intent);
	}

	/**
	 * The presenter gets this activity as its Context before onCreate runs; it uses it to build
	 * the data manager, show toasts and start the login screen.
	 */
	public WalletHistoryActivity() {
		walletHisotryPresenter=new WalletHisotryPresenter(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_detail);
		mtype=getIntent().getIntExtra("type",0);
		rv_wallet=findViewById(R.id.rv_wallet);
		mTitleBar = findViewById(R.id.wallet_detail_titlebar);

		// Type 0 gets the recharge-history title; every other type gets the second string.
		mTitleBar.setTitle(getResources().getString(mtype == 0 ?  R.string.recharge_history : R.string.wallet_hisroty), ITitleBarLayout.Position.MIDDLE);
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
		walletHistoryAdapter=new WalletHistoryAdapter(mtype);
		LinearLayoutManager linearLayout=new LinearLayoutManager(getApplicationContext());
		rv_wallet.setLayoutManager(linearLayout);
		rv_wallet.setAdapter(walletHistoryAdapter);
		walletHistoryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				page++;
				getDate();
			}
		}, rv_wallet);
		getDate();
	}

	/**
	 * Each call runs the presenter's onCreate again, so a fresh manager and disposable container
	 * are made for every page. The view is attached after the request starts: results are observed
	 * on the main thread, so they are posted after this method returns and find the callback in
	 * place.
	 */
	private void getDate() {
		walletHisotryPresenter.onCreate();
		walletHisotryPresenter.historyWalletItems(mtype,page,100);
		walletHisotryPresenter.attachView(new WalletHistoryView() {
			@Override
			public void onSuccess(WalletHistoryModel walletHistoryModel) {
				if (page == 1) {
					walletHistoryAdapter.setNewData(walletHistoryModel.getData().getList());
				} else if (walletHistoryModel.getData().getList() != null) {
					walletHistoryAdapter.addData(walletHistoryModel.getData().getList());
				}

				// Example with 230 rows in total and 100-row pages: after page 2 the adapter holds
				// 200, 230 > 200, so load-more stays open; after page 3 it holds 230, 230 <= 230,
				// so load-more ends.
				if(walletHistoryModel.getData().getTotalCount() <= walletHistoryAdapter.getData().size()){
					walletHistoryAdapter.loadMoreEnd();
				}else {
					walletHistoryAdapter.loadMoreComplete();
				}
			}

			@Override
			public void onError(String error) {
				// A failed next page is asked for again by the next load.
				if (page > 1) page--;
				// Clears the loading state so the footer can trigger another attempt for the same
				// page.
				walletHistoryAdapter.loadMoreComplete();
				Toast.makeText(WalletHistoryActivity.this, error, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
