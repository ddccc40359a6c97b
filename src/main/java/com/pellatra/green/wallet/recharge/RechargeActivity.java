/*
 * Shows the recharge screen, takes an amount, and hands it with the wallet id to WithdrawDialog in
 * mode 1, with no account. The dialog then asks for the pay password and uses the presenter this
 * activity holds. The wallet id travels in the intent extra "MWALLETID", which the confirm handler
 * reads when it is tapped.
 */
package com.pellatra.green.wallet.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.pellatra.green.R;
import com.pellatra.green.dialog.WithdrawDialog;
import com.pellatra.green.wallet.history.WalletHistoryActivity;
import com.pellatra.green.wallet.recharge.mvp.RechargePresenter;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;

/**
 * Recharge: the amount in yuan, then the pay password in {@link WithdrawDialog}, which verifies it
 * and files the apply for review. The title's right text opens the recharge history.
 */
public class RechargeActivity extends BaseLightActivity {
    /**
     * Built with this activity when the field is set up, then started in onCreate; the same
     * instance is given to every WithdrawDialog opened here.
     */
    private RechargePresenter rechargePresenter = new RechargePresenter(this);

    public static void startActivity(Activity activity, String walletId) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        // The only input the screen needs from its caller; the confirm handler reads it back under
        // the same key.
        intent.putExtra("MWALLETID", walletId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Started after setContentView and before any listener can hand the presenter to a dialog.
        rechargePresenter.onCreate();
        TitleBarLayout titleBar = findViewById(R.id.recharge_titlebar);
        titleBar.setTitle(getString(R.string.recharge), ITitleBarLayout.Position.MIDDLE);
        titleBar.setTitle(getString(R.string.recharge_history), ITitleBarLayout.Position.RIGHT);
        // History type 0 selects recharge applications, as in WalletHistoryReq's applyType.
        titleBar.getRightTitle().setOnClickListener(v -> WalletHistoryActivity.startActivity(this, 0));
        EditText edt_money = findViewById(R.id.edt_money);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String money = edt_money.getText().toString();
            // Only empty input is rejected here; the amount's format and size are not checked
            // before the dialog opens.
            if (TextUtils.isEmpty(money)) {
                ToastUtil.toastShortMessage("请输入充值金额");
                return;
            }
            // Mode 1 marks a recharge; account id and type stay null because a recharge has no
            // withdraw target.
            new WithdrawDialog(this, money, rechargePresenter, getIntent().getStringExtra("MWALLETID"), 1, null, null).show();
        });
    }
}
