/*
 * Shows the user's wallet balance and opens the wallet's other screens: recharge, withdraw, bank
 * cards, USDT, details, pay password and certification. onCreate starts both presenters, registers
 * for EventBus string events, binds the views and then calls initData. initData requests user info
 * and wallet data and attaches callbacks that store the pay-password flag, the wallet id and the
 * formatted balance in fields. The click handlers read those fields: recharge and withdraw check
 * the flag, and the bank card, USDT, recharge and withdraw screens receive the stored wallet id. A
 * "刷新" event runs initData again so the balance and flags reload.
 */
package com.pellatra.green.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellatra.green.R;
import com.pellatra.green.accounts.bindphone.mvp.BindPhoneModel;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.baselib.bean.UserInfoModel;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.pellatra.green.certification.CertificationActivity;
import com.pellatra.green.login.mvp.LoginModel;
import com.pellatra.green.login.mvp.LoginPresenter;
import com.pellatra.green.login.mvp.LoginView;
import com.pellatra.green.register.mvp.RegisterModel;
import com.pellatra.green.utils.MoneyUtils;
import com.pellatra.green.wallet.bankcard.MyBankCardActivity;
import com.pellatra.green.wallet.detail.WalletDetailActivity;
import com.pellatra.green.wallet.mvp.WalletModel;
import com.pellatra.green.wallet.mvp.WalletPresenter;
import com.pellatra.green.wallet.mvp.WalletView;
import com.pellatra.green.wallet.payPassword.SetPayPasswordActivity;
import com.pellatra.green.wallet.recharge.RechargeActivity;
import com.pellatra.green.wallet.usdt.UsdtActivity;
import com.pellatra.green.wallet.withdraw.WithdrawActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.dialog.TUIKitDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseLightActivity {
    private TitleBarLayout mTitleBar;
    /**
     * Both presenters are built at field initialisation with this activity and started in onCreate
     * before any request goes out.
     */
    private LoginPresenter loginPresenter = new LoginPresenter(this);
    private WalletPresenter walletPresenter = new WalletPresenter(this);

    /**
     * Opens the wallet screen with no extras, because everything it shows is loaded through the
     * presenters.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, WalletActivity.class));
    }

    private TextView tv_money;
    private ImageView img_back;
    private TextView tv_moneyEye;

    private RelativeLayout rl_bankcard;
    /**
     * Whether the balance is shown as text. It starts false, so the amount reads "*****" until the
     * eye toggle is tapped.
     */
    private boolean isShow = false;

    /**
     * Pay-password flag taken from user info. A value of 2 makes recharge, withdraw and the
     * load-time check offer the pay-password screen. The pay-password refresh event sets it to 1,
     * after which those actions go straight through. It is 0 until user info arrives, so recharge
     * and withdraw open directly during that time.
     */
    private int mPaypwdflag;
    /**
     * Wallet id from the latest wallet response. It is handed to the bank card, USDT, recharge and
     * withdraw screens and stays null until the first response arrives.
     */
    private String mWalletId;
    /**
     * Balance string produced by MoneyUtils.fen2yuan. It is shown with the configured monetary
     * unit while isShow is true and is passed to the withdraw screen.
     */
    private String Cny;

    private RelativeLayout rl_recharge;
    private RelativeLayout rl_withdraw;

    private RelativeLayout rl_set_pay_psd;
    private RelativeLayout rl_account_detail;
    private TextView tv_content;
    private RelativeLayout rl_wallet_detail;
    private RelativeLayout rl_usdt;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ImmersionBar.with(this).init();
        loginPresenter.onCreate();
        walletPresenter.onCreate();
        // The activity is registered before initData so that refresh events posted while it is
        // open trigger a reload. It is unregistered in onDestroy so the bus drops its reference
        // when the activity ends.
        EventBus.getDefault().register(this);
        // initView has to run before initData because the wallet callback writes into tv_money.
        initView();
        initData();

    }

    /**
     * Receives plain String events on the main thread, because the handlers touch views. "刷新"
     * repeats both requests. "刷新支付密码" only sets the local flag to 1 with no network call, so
     * recharge and withdraw stop prompting. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(String Refresh) {
        if (Refresh.equals("刷新")) {
            initData();
        }else if (Refresh.equals("刷新支付密码")){
            mPaypwdflag = 1;
        }
    }

    /**
     * Sends the user-info and wallet requests and attaches anonymous views that receive their
     * results. It runs from onCreate and again on every "刷新" event, so each refresh attaches new
     * listener instances.
     */
    private void initData() {
        loginPresenter.getUserInfo();
        loginPresenter.attachView(new LoginView() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onSuccess(RegisterModel registerModel) {

            }

            @Override
            public void onSuccess(LoginModel loginBean) {

            }

            @Override
            public void onSuccess(UserInfoModel UserInfoBean) {
                // The flag is stored before the real-name check, so it is set even when that check
                // finishes the activity.
                mPaypwdflag = UserInfoBean.getData().getPaypwdflag();

                // A real-name flag of 2 opens certification with true and closes the wallet
                // screen, which also skips the pay-password prompt below.
                if (UserInfoBean.getData().getRealnameflag() == 2) {
                    CertificationActivity.startActivity(WalletActivity.this, true);
                    WalletActivity.this.finish();
                    return;
                }
                // Offers the pay-password screen straight away. Cancelling leaves the flag at 2,
                // so recharge and withdraw will prompt again.
                if (mPaypwdflag == 2) {
                    new TUIKitDialog(WalletActivity.this)
                            .builder()
                            .setCancelable(true)
                            .setCancelOutside(true)
                            .setTitle("是否现在设置钱包支付密码？")
                            .setDialogWidth(0.75f)
                            .setPositiveButton(getString(com.lnh.agriculture.R.string.sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SetPayPasswordActivity.startActivity(WalletActivity.this);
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

            @Override
            public void onSuccess(BindPhoneModel bindPhoneModel) {

            }

            @Override
            public void onSuccessWeb(String URL) {

            }

            @Override
            public void onError(String error) {
                // User-info errors appear as a short toast. The screen stays open and keeps
                // whatever flag it already had.
                Toast.makeText(WalletActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
        walletPresenter.deailWalletCoin();
        walletPresenter.attachView(new WalletView() {
            @Override
            public void onSuccess(WalletModel walletModel) {
                mWalletId = walletModel.getData().getWalletId();
                try {
                    // Any exception thrown while formatting the amount or reading the monetary
                    // unit from config is rethrown as a RuntimeException instead of being passed
                    // to onError.
                    Cny = MoneyUtils.fen2yuan(walletModel.getData().getCny());
                    // Follows the current eye state, so a refresh does not reveal a hidden
                    // balance.
                    if (isShow) {
                        tv_money.setText(Cny + PreferencesUtils.getConfig().getData().getMonetaryUnit());
                    } else {
                        tv_money.setText("*****");
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(WalletActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only binds views and click listeners. The one value read here is the project name for the
     * footer text.
     */
    private void initView() {
        tv_money = findViewById(R.id.tv_money);
        rl_usdt= findViewById(R.id.rl_usdt);
        rl_set_pay_psd= findViewById(R.id.rl_set_pay_psd);
        rl_account_detail= findViewById(R.id.rl_account_detail);
        tv_moneyEye = findViewById(R.id.tv_moneyEye);
        img_back = findViewById(R.id.img_back);
        tv_content = findViewById(R.id.tv_content);
        rl_bankcard = findViewById(R.id.rl_bankcard);
        rl_recharge = findViewById(R.id.rl_recharge);
        rl_withdraw = findViewById(R.id.rl_withdraw);
        rl_wallet_detail = findViewById(R.id.rl_wallet_detail);
        tv_content.setText("本服务由" + ContantUtils.getConfig().getPeojectName() + "提供");
        rl_wallet_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletDetailActivity.startActivity(WalletActivity.this);
            }
        });
        rl_set_pay_psd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPayPasswordActivity.startActivity(WalletActivity.this);
            }
        });
        rl_account_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Account detail opens certification with false, whereas the forced redirect in
                // initData passes true.
                CertificationActivity.startActivity(WalletActivity.this,false);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletActivity.this.finish();
            }
        });

        rl_bankcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever mWalletId holds at tap time.
                MyBankCardActivity.startActivity(WalletActivity.this, mWalletId);
            }
        });
        rl_usdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsdtActivity.startActivity(WalletActivity.this,mWalletId);
            }
        });


        // Flips isShow and the text together, then mirrors isShow in the eye view's selected
        // state. The revealed text uses the last Cny value received.
        tv_moneyEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    isShow = false;
                    tv_money.setText("*****");
                } else {
                    isShow = true;
                    tv_money.setText(Cny + PreferencesUtils.getConfig().getData().getMonetaryUnit());
                }
                tv_moneyEye.setSelected(isShow);
            }
        });
        rl_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 2 shows the set-password dialog instead of opening recharge. Any other
                // value, including 0 before user info loads, opens recharge with the wallet id.
                if (mPaypwdflag == 2) {
                    new TUIKitDialog(WalletActivity.this)
                            .builder()
                            .setCancelable(true)
                            .setCancelOutside(true)
                            .setTitle("请先设置支付密码，是否现在设置钱包支付密码？")
                            .setDialogWidth(0.75f)
                            .setPositiveButton(getString(com.lnh.agriculture.R.string.sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SetPayPasswordActivity.startActivity(WalletActivity.this);
                                }
                            })
                            .setNegativeButton(getString(com.lnh.agriculture.R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .show();

                } else {
                    RechargeActivity.startActivity(WalletActivity.this, mWalletId);
                }
            }
        });

        rl_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same gate as recharge. When it passes, withdraw receives both the
                // wallet id and the formatted balance Cny.
                if (mPaypwdflag == 2) {
                    new TUIKitDialog(WalletActivity.this)
                            .builder()
                            .setCancelable(true)
                            .setCancelOutside(true)
                            .setTitle("请先设置支付密码，是否现在设置钱包支付密码？")
                            .setDialogWidth(0.75f)
                            .setPositiveButton(getString(com.lnh.agriculture.R.string.sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    SetPayPasswordActivity.startActivity(WalletActivity.this);
                                }
                            })
                            .setNegativeButton(getString(com.lnh.agriculture.R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .show();

                } else {
                    WithdrawActivity.startActivity(WalletActivity.this, mWalletId, Cny);
                }
            }
        });


    }

}
