/*
 * Account and security screen that shows the user's nickname and phone, links to the bind phone
 * and change password screens, and closes the account after confirmation.
 * AccountsSecurityPresenter loads user info and SettingPresenter performs the log off, and each
 * reports back through a view attached to it. The activity also listens on the default EventBus
 * for String events, so a bind on the phone screen can trigger a reload here. A successful log off
 * also ends the chat login session, clears the cached user, opens the login screen and posts a
 * second String event.
 */
package com.pellatra.green.accounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellatra.green.R;
import com.pellatra.green.accounts.bindphone.BindPhoneActivity;
import com.pellatra.green.accounts.changepassword.ChangePasswordActivity;
import com.pellatra.green.accounts.mvp.AccountsSecurityPresenter;
import com.pellatra.green.accounts.mvp.AccountsSecurityView;
import com.pellatra.green.baselib.bean.UserInfoModel;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.setting.mvp.SettingModel;
import com.pellatra.green.setting.mvp.SettingPresenter;
import com.pellatra.green.setting.mvp.SettingView;
import com.pellatra.green.utils.TUIUtils;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountsSecurityActivity extends BaseLightActivity {

    /**
     * Both presenters are built during field initialisation with this activity, before onCreate
     * runs.
     */
    private AccountsSecurityPresenter accountsSecurityPresenter = new AccountsSecurityPresenter(this);
    private TitleBarLayout mTitleBar;
    private RelativeLayout rl_log_off;
    private RelativeLayout rl_phone;
    private RelativeLayout rl_changepassword;
    private TextView tv_phone, tv_nick_name;
    private SettingPresenter settingPresenter = new SettingPresenter(this);

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AccountsSecurityActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_security);

        // The presenters' onCreate and the bus registration run before the views are bound and
        // before the first data request.
        accountsSecurityPresenter.onCreate();
        // Paired with unregister in onDestroy, so the default bus does not keep delivering to this
        // activity after it is destroyed.
        EventBus.getDefault().register(this);
        settingPresenter.onCreate();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted to the default bus, on the main thread. Only the literal that
     * BindPhoneActivity posts after a successful bind reloads the user info, and any other string,
     * including the one posted here after log off, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(String refresh) {
        if(refresh.equals("刷新")){
            initData();
        }
    }

    /**
     * Runs on create and again on each refresh event. It requests user info and attaches a new
     * anonymous view whose success fills the nickname and phone from the response data, while an
     * error shows a short toast.
     */
    private void initData() {
        accountsSecurityPresenter.getUserInfo();
        accountsSecurityPresenter.attachView(new AccountsSecurityView() {

            @Override
            public void onSuccess(UserInfoModel userInfoModel) {
                tv_nick_name.setText(userInfoModel.getData().getNick());
                tv_phone.setText(userInfoModel.getData().getPhone());
            }

            @Override
            public void onError(String error) {
                Toast.makeText(AccountsSecurityActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds the views, sets up the title bar, wires the three rows and attaches the log-off result
     * view.
     */
    private void initView() {
        mTitleBar = findViewById(R.id.accounts_titlebar);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        rl_log_off = findViewById(R.id.rl_log_off);
        rl_phone = findViewById(R.id.rl_phone);
        rl_changepassword = findViewById(R.id.rl_changepassword);
        tv_phone = findViewById(R.id.tv_phone);

        mTitleBar.setTitle(getResources().getString(R.string.accounts), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightIcon().setVisibility(View.GONE);

        rl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BindPhoneActivity.startActivity(AccountsSecurityActivity.this);
            }
        });

        rl_changepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePasswordActivity.startActivity(AccountsSecurityActivity.this);
            }
        });

        // Account closure needs confirmation in a dialog that back or an outside tap can dismiss
        // and that takes 0.75f as its width factor. Only the positive button calls logOff, and the
        // negative button's listener does nothing itself.
        rl_log_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TUIKitDialog(AccountsSecurityActivity.this)
                        .builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setTitle(getString(R.string.are_you_sure_you_want_to_close_your_account))
                        .setDialogWidth(0.75f)
                        .setPositiveButton(getString(com.lnh.agriculture.R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingPresenter.logOff();
                            }
                        })
                        .setNegativeButton(getString(com.lnh.agriculture.R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show();
            }
        });

        // Handles the logOff result. The account is left only after the chat logout also succeeds.
        // If it fails, a long toast shows the code and message, and the user stays on this screen
        // with local data untouched.
        settingPresenter.attachView(new SettingView() {

            @Override
            public void onSuccess(SettingModel settingModel, int judge) {
                TUILogin.logout(new TUICallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.toastLongMessage("logout fail: " + code + "=" + msg);
                    }
                    @Override
                    public void onSuccess() {
                        // The order is: clear the cached user, open the login screen with the
                        // logout flag, finish this screen, then broadcast the log-off string to
                        // other bus subscribers.
                        UserInfo.getInstance().cleanUserInfo();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("LOGOUT", true);
                        // Opens the activity registered as LoginForDevActivity with LOGOUT=true in
                        // its extras.
                        TUIUtils.startActivity("LoginForDevActivity", bundle);
                        finish();
                        EventBus.getDefault().post("退出登录");
                    }
                });
            }

            @Override
            public void onError(String error) {
                // Uses the application context, so the toast does not depend on this activity.
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
