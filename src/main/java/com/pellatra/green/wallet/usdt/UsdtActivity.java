/*
 * Shows the USDT addresses from UsdtPresenter.myUsdt in a RecyclerView, opens AddUsdtActivity with
 * the same wallet id from the title bar's right icon, and deletes an entry after a confirm dialog
 * when its row is clicked. The activity is on the default EventBus between onCreate and onDestroy.
 * A refresh string from the add screen, or a finished delete, reruns initData, which requests the
 * list again and reattaches the view callback. Each load keeps the response in usdtBean, which the
 * delete dialog indexes by row position.
 */
package com.pellatra.green.wallet.usdt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.R;
import com.pellatra.green.wallet.usdt.adapter.UsdtAdapter;
import com.pellatra.green.wallet.usdt.mvp.AddUsdtModel;
import com.pellatra.green.wallet.usdt.mvp.UsdtModel;
import com.pellatra.green.wallet.usdt.mvp.UsdtPresenter;
import com.pellatra.green.wallet.usdt.mvp.UsdtView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UsdtActivity extends BaseLightActivity implements UsdtAdapter.MyItemClickListener {

    private TitleBarLayout mTitleBar;

    private RecyclerView recyclerview;

    /**
     * Filled by each successful load; rows exist only after that, so a row click always finds it
     * set.
     */
    private UsdtModel usdtBean;

    private UsdtAdapter usdtAdapter;

    private UsdtPresenter usdtPresenter = new UsdtPresenter(this);
    public static void startActivity(Activity act,String walletId) {
        Intent intent = new Intent(act, UsdtActivity.class);
        intent.putExtra("MWALLETID",walletId);
        act.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usdt);
        // Undone in onDestroy so the bus stops delivering to a finished activity.
        EventBus.getDefault().register(this);
        usdtPresenter.onCreate();
        initView();
        initData();
    }

    /**
     * MAIN delivery lets initData touch views directly; any other String posted on the bus also
     * arrives here and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(String event) {
        if (event.equals("刷新")) {
            initData();
        }
    }

    private void initData() {
        //USDT列表
        usdtPresenter.myUsdt();

        // Attaching after myUsdt starts still works: the result is posted to the main thread, so
        // it arrives only after this method has returned.
        usdtPresenter.attachView(new UsdtView() {
            @Override
            public void onSuccess(UsdtModel usdtModel) {

                usdtBean = usdtModel;

                // A new adapter is set on every load, so rows match the latest response; a null
                // data list shows zero rows.
                usdtAdapter = new UsdtAdapter(getApplicationContext(), usdtModel.getData());

                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerview.setLayoutManager(mLayoutManager);
                recyclerview.setAdapter(usdtAdapter);
                usdtAdapter.setOnItemClickListener(UsdtActivity.this);
            }

            @Override
            public void onSuccess(AddUsdtModel usdtModel) {
                ToastUtil.toastShortMessage("删除成功");
                // Reloading after a delete refreshes usdtBean, keeping row positions aligned with
                // it.
                initData();
            }

            @Override
            public void onError(String error) {
                ToastUtil.toastShortMessage(error);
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
        mTitleBar.setTitle(getResources().getString(R.string.usdt), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleBar.getRightIcon().setVisibility(View.VISIBLE);
        mTitleBar.getRightIcon().setImageResource(R.drawable.icon_add);
        mTitleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddUsdtActivity.startActivity(UsdtActivity.this,getIntent().getStringExtra("MWALLETID"));
            }
        });
    }

    @Override
    public void onItemClick(View view, int postion) {

        new TUIKitDialog(this)
                .builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle("你确认要删除吗？")
                .setDialogWidth(0.75f)
                .setPositiveButton(getString(com.lnh.agriculture.R.string.sure), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // postion indexes the same response list the adapter was built from, so it
                        // names the clicked address's usdtId.
                        usdtPresenter.deleteUsdt(usdtBean.getData().get(postion).getUsdtId());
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
