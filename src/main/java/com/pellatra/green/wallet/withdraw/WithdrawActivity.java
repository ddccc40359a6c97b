/*
 * Runs the withdraw screen. The user picks an account: ChoiceTypeDialog posts a String on
 * EventBus, onChoice opens BankAndUSDTDialog for bank cards or USDT addresses, and that dialog
 * posts an EventBusBean that onAccount stores. Confirm then checks that an account and an amount
 * are set, and opens WithdrawDialog in mode 2 with the wallet id, the amount and the chosen
 * account. The activity stays registered on EventBus from onCreate until onDestroy, so both
 * subscribers only fire while it is alive.
 */
package com.pellatra.green.wallet.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.pellatra.green.R;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.pellatra.green.dialog.BankAndUSDTDialog;
import com.pellatra.green.dialog.ChoiceTypeDialog;
import com.pellatra.green.dialog.EventBusBean;
import com.pellatra.green.dialog.WithdrawDialog;
import com.pellatra.green.wallet.history.WalletHistoryActivity;
import com.pellatra.green.wallet.recharge.mvp.RechargePresenter;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Withdraw: the account (bank card or USDT address, through {@link ChoiceTypeDialog} then
 * {@link BankAndUSDTDialog}), the amount in yuan, then the pay password in {@link WithdrawDialog}.
 * The title's right text opens the withdraw history.
 */
public class WithdrawActivity extends BaseLightActivity {
    /**
     * Created with this activity and started in onCreate; it goes to WithdrawDialog just as on the
     * recharge screen.
     */
    private RechargePresenter rechargePresenter = new RechargePresenter(this);
    /**
     * Shows the chosen account's label, set in onAccount.
     */
    private TextView tv_way_content;
    /**
     * Both stay null until onAccount runs; a null accountId blocks confirm.
     */
    private String accountId, accountType;

    /** cny: the balance in yuan, as the wallet shows it. */
    public static void startActivity(Activity activity, String walletId, String cny) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        intent.putExtra("MWALLETID", walletId);
        // The balance already in yuan, shown as it is next to the configured monetary unit.
        intent.putExtra("CNY", cny);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        rechargePresenter.onCreate();
        // Registered before any dialog can be opened, so the events that ChoiceTypeDialog and
        // BankAndUSDTDialog post reach onChoice and onAccount.
        EventBus.getDefault().register(this);
        TitleBarLayout titleBar = findViewById(R.id.withdraw_titlebar);
        titleBar.setTitle(getString(R.string.withdraw), ITitleBarLayout.Position.MIDDLE);
        titleBar.setTitle(getString(R.string.wallet_hisroty), ITitleBarLayout.Position.RIGHT);
        // History type 1 selects withdraw applications.
        titleBar.getRightTitle().setOnClickListener(v -> WalletHistoryActivity.startActivity(this, 1));
        tv_way_content = findViewById(R.id.tv_way_content);
        // Opens the first dialog of the account picking chain; the result comes back through
        // onChoice.
        findViewById(R.id.rl_way).setOnClickListener(v -> new ChoiceTypeDialog(this).show());
        ((TextView) findViewById(R.id.tv_keyong)).setText("可提现余额 " + getIntent().getStringExtra("CNY") + PreferencesUtils.getConfig().getData().getMonetaryUnit());
        EditText edt_money = findViewById(R.id.edt_money);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String money = edt_money.getText().toString();
            // The account is checked before the amount, so with both missing the user is asked for
            // the account first.
            if (accountId == null) {
                ToastUtil.toastShortMessage("请选择提现账户");
            } else if (TextUtils.isEmpty(money)) {
                ToastUtil.toastShortMessage("请输入提现金额");
            } else {
                // Mode 2 marks a withdraw and carries the picked account id and type.
                new WithdrawDialog(this, money, rechargePresenter, getIntent().getStringExtra("MWALLETID"), 2, accountId, accountType).show();
            }
        });
    }

    /** "银行卡列表" / "USDT列表" from ChoiceTypeDialog open the matching list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoice(String event) {
        // Any other String on the bus is ignored here.
        if (event.equals("银行卡列表")) {
            // Type 0 lists bank cards and type 1 lists USDT addresses.
            new BankAndUSDTDialog(this, 0).show();
        } else if (event.equals("USDT列表")) {
            new BankAndUSDTDialog(this, 1).show();
        }
    }

    /** The account picked in BankAndUSDTDialog. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccount(EventBusBean bean) {
        // Holds the picked account's id whether a bank card or a USDT address was chosen.
        accountId = bean.getBankCardId();
        accountType = bean.getType();
        // Type "0" gets the bank card label; any other value, null included, gets the USDT label.
        tv_way_content.setText(("0".equals(accountType) ? "银行卡 " : "USDT ") + bean.getBankName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops a destroyed activity from getting events and keeps the bus from
        // holding on to it.
        EventBus.getDefault().unregister(this);
    }
}
