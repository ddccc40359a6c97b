/*
 * Lists the wallet's bank cards and lets the user delete one by tapping it, or add one through
 * AddBankCardActivity. initData requests the list and attaches a view whose list callback rebuilds
 * the adapter and keeps the response in myBankCardBean. onItemClick uses that stored response to
 * find the card id at the tapped position. After a successful delete, or when a "刷新" event
 * arrives, initData runs again and the list reloads.
 */
package com.pellatra.green.wallet.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.R;
import com.pellatra.green.wallet.bankcard.adapter.BankCardAdapter;
import com.pellatra.green.wallet.bankcard.mvp.AddBankCardModel;
import com.pellatra.green.wallet.bankcard.mvp.MyBankCardModel;
import com.pellatra.green.wallet.bankcard.mvp.MyBankCardPresenter;
import com.pellatra.green.wallet.bankcard.mvp.MyBankCardView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBankCardActivity extends BaseLightActivity implements BankCardAdapter.MyItemClickListener {
    private MyBankCardPresenter myBankCardPresenter = new MyBankCardPresenter(this);

    /**
     * The wallet id is only forwarded to the add-card screen from the title bar's right icon.
     */
    public static void startActivity(Activity activity, String walletId) {
        Intent intent = new Intent(activity, MyBankCardActivity.class);
        intent.putExtra("MWALLETID", walletId);
        activity.startActivity(intent);
    }

    private TitleBarLayout mTitleBar;
    private RecyclerView recyclerview;
    private BankCardAdapter bankCardAdapter;
    /**
     * Latest list response. onItemClick reads it, so its positions match the adapter built from
     * the same response.
     */
    private MyBankCardModel myBankCardBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        // Registering here lets a card added in AddBankCardActivity refresh this list through the
        // "刷新" event. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        myBankCardPresenter.onCreate();
        initView();
        initData();
    }

    /**
     * Runs on the main thread because a refresh rebuilds the RecyclerView adapter. Strings other
     * than "刷新" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(String Refresh) {
        if (Refresh.equals("刷新")) {
            initData();
        }
    }

    /**
     * Each call sends the list request and then attaches a fresh view instance to the presenter.
     */
    private void initData() {
        myBankCardPresenter.myBankCard();
        myBankCardPresenter.attachView(new MyBankCardView() {
            @Override
            public void onSuccess(MyBankCardModel myBankCardBean) {
                MyBankCardActivity.this.myBankCardBean = myBankCardBean;
                // Every response builds a new adapter and layout manager, so the list is replaced
                // rather than updated in place.
                bankCardAdapter = new BankCardAdapter(getApplicationContext(), myBankCardBean.getData());
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerview.setLayoutManager(layoutManager);
                recyclerview.setAdapter(bankCardAdapter);
                bankCardAdapter.setOnItemClickListener(MyBankCardActivity.this);
            }

            // The delete result arrives through this overload with an AddBankCardModel. It reloads
            // the whole list instead of removing a single row.
            @Override
            public void onSuccess(AddBankCardModel deleteResult) {
                ToastUtil.toastShortMessage("删除成功");
                initData();
            }

            // Errors from the list and delete requests are dropped, and the list keeps its last
            // contents.
            @Override
            public void onError(String error) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mTitleBar = findViewById(R.id.titlebar);
        recyclerview = findViewById(R.id.recyclerview);
        mTitleBar.setTitle(getResources().getString(R.string.my_bank_card), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBankCardActivity.this.finish();
            }
        });
        // The right icon is turned into the add-card button.
        mTitleBar.getRightIcon().setVisibility(View.VISIBLE);
        mTitleBar.getRightIcon().setImageResource(R.drawable.icon_add);
        mTitleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBankCardActivity.startActivity(MyBankCardActivity.this, getIntent().getStringExtra("MWALLETID"));
            }
        });


    }

    /**
     * Every tap on a card asks for delete confirmation. No other item action exists.
     */
    @Override
    public void onItemClick(View view, int position) {
        new TUIKitDialog(MyBankCardActivity.this)
                .builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle("你确认要删除吗？")
                .setDialogWidth(0.75f)
                .setPositiveButton(getString(com.lnh.agriculture.R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The position comes from the tap, and the card id is looked up in the
                        // stored response when the user confirms.
                        myBankCardPresenter.deleteBank(myBankCardBean.getData().get(position).getBankCardId());
                    }
                })
                .setNegativeButton(getString(com.lnh.agriculture.R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }
}
