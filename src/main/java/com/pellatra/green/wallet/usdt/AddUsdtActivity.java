/*
 * Screen that takes a USDT address from a text field and submits it, with the wallet id given to
 * startActivity, through AddUsdtPresenter. onCreate prepares the presenter before the views are
 * wired. It then attaches a callback that, on success, toasts, posts the refresh string on the
 * default EventBus so a subscribed list reloads, and closes the screen. Empty input is stopped
 * locally with a toast and never reaches the presenter.
 */
package com.pellatra.green.wallet.usdt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellatra.green.R;
import com.pellatra.green.wallet.usdt.mvp.AddUsdtModel;
import com.pellatra.green.wallet.usdt.mvp.AddUsdtPresenter;
import com.pellatra.green.wallet.usdt.mvp.AddUsdtView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 *
 *Description: 添加提币地址
 */
public class AddUsdtActivity extends BaseLightActivity {

    private TitleBarLayout mTitleBar;

    private TextView btn_confirm;

    private EditText edt_usdt;

    /**
     * Built with this activity as its Context; presenter.onCreate in onCreate must run before any
     * addUsdt call, since that call creates the presenter's DataManager.
     */
    private AddUsdtPresenter addUsdtPresenter = new AddUsdtPresenter(this);

    /**
     * The wallet id rides under the MWALLETID extra, which the confirm handler reads back; a null
     * id is forwarded as is.
     */
    public static void startActivity(Activity act, String walletId) {
        Intent intent = new Intent(act, AddUsdtActivity.class);
        intent.putExtra("MWALLETID",walletId);
        act.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_usdt);
        addUsdtPresenter.onCreate();
        initView();
        initData();
    }

    private void initView() {

        mTitleBar = findViewById(R.id.titlebar);

        btn_confirm = findViewById(R.id.btn_confirm);

        edt_usdt = findViewById(R.id.edt_usdt);

        mTitleBar.setTitle("USDT", ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleBar.getRightIcon().setVisibility(View.GONE);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String walletId = getIntent().getStringExtra("MWALLETID");
                String usdt = edt_usdt.getText().toString();
                // Only zero-length text is rejected; whitespace-only input such as a single space
                // is still sent.
                if(TextUtils.isEmpty(usdt)){
                    ToastUtil.toastShortMessage("请输入USDT");
                    return;
                }
                addUsdtPresenter.addUsdt(walletId,usdt);
            }
        });
    }

    private void initData() {

        addUsdtPresenter.attachView(new AddUsdtView() {
            @Override
            public void onSuccess(AddUsdtModel addUsdtModel) {
                ToastUtil.toastShortMessage("添加成功");
                // This String must equal the literal UsdtActivity.onRefreshEvent compares against,
                // or the list will not reload.
                EventBus.getDefault().post("刷新");
                finish();
            }
            @Override
            public void onError(String error) {
                ToastUtil.toastShortMessage(error);
            }
        });
    }
}
