/*
 * Sets the wallet payment password: the user asks for an SMS code for the text in login_user, then
 * submits the new password twice with that code. Both presenters get this activity as their
 * Context. onCreate starts them, initView wires the submit button to SetPayPasswordPresenter, and
 * initData wires the code button to RegisterPresenter. A sent code starts a one-second countdown
 * that keeps the code button disabled. A saved password posts an EventBus event and closes the
 * screen.
 */
package com.pellatra.green.wallet.payPassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pellatra.green.R;
import com.pellatra.green.baselib.bean.AppConfigModel;
import com.pellatra.green.register.mvp.RegisterModel;
import com.pellatra.green.register.mvp.RegisterPresenter;
import com.pellatra.green.register.mvp.RegisterView;
import com.pellatra.green.utils.TioPayPwdEditText;
import com.pellatra.green.utils.WtTimer;
import com.pellatra.green.wallet.payPassword.mvp.SetPayPasswordModel;
import com.pellatra.green.wallet.payPassword.mvp.SetPayPasswordPresenter;
import com.pellatra.green.wallet.payPassword.mvp.SetPayPasswordView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SetPayPasswordActivity extends BaseLightActivity {

    /**
     * Created on the first code send and reused by later calls to startCodeTimer.
     */
    private WtTimer wtTimer;
    private RegisterPresenter registerPresenter = new RegisterPresenter(this);
    private SetPayPasswordPresenter setPayPasswordPresenter = new SetPayPasswordPresenter(this);

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SetPayPasswordActivity.class));
    }

    private TitleBarLayout mTitleBar;
    private TextView login_btn;
    private EditText login_user;
    private EditText login_code;
    private EditText login_password;
    private EditText verify_password;

    private TextView tv_get_login_code;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_psd);
        // Presenter onCreate builds the DataManager and the disposable container, so it must run
        // before any click can trigger a request.
        registerPresenter.onCreate();
        setPayPasswordPresenter.onCreate();
        initView();
        initData();
    }

    private void initData() {
        // 获取验证码
        tv_get_login_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "10" is passed as given; the result arrives through the RegisterView attached
                // below, not as a return value.
                registerPresenter.smsSend(login_user.getText().toString(), "10");
            }
        });
        registerPresenter.attachView(new RegisterView() {
            @Override
            public void onSuccess(RegisterModel registerModel, int judge) {
                // Only a confirmed send starts the 60-second countdown; onError starts none, so
                // the button stays enabled for a retry.
                Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                startCodeTimer(60);
            }

            @Override
            public void onSuccess(AppConfigModel appConfigModel) {

            }

            @Override
            public void onError(String string) {
                Toast.makeText(SetPayPasswordActivity.this, string, Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void initView() {
        mTitleBar = findViewById(R.id.titlebar);
        login_btn = findViewById(R.id.login_btn);
        login_user = findViewById(R.id.login_user);
        login_code = findViewById(R.id.login_code);
        login_password = findViewById(R.id.login_password);
        verify_password = findViewById(R.id.verify_password);
        tv_get_login_code = findViewById(R.id.tv_get_login_code);

        mTitleBar.setTitle(getResources().getString(R.string.set_pay_psd), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        mTitleBar.getRightIcon().setVisibility(View.GONE);


        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks stop at the first failure: the two entries must match first, then each
                // entry's length must equal TioPayPwdEditText.LENGTH, and only when all pass is a
                // request sent.
                if(!verify_password.getText().toString().equals(login_password.getText().toString())){
                    Toast.makeText(getApplicationContext(), "新密码和确认密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(login_password.getText().toString().length()!=TioPayPwdEditText.LENGTH){
                    Toast.makeText(getApplicationContext(), "密码必须为6位数字", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(verify_password.getText().toString().length()!=TioPayPwdEditText.LENGTH){
                    Toast.makeText(getApplicationContext(), "密码必须为6位数字", Toast.LENGTH_SHORT).show();
                    return;
                }

                // login_code is not checked here, so an empty code reaches the server as an empty
                // string.
                setPayPasswordPresenter.setPayPassword( login_password.getText().toString(),verify_password.getText().toString(),login_code.getText().toString());

            }
        });


        setPayPasswordPresenter.attachView(new SetPayPasswordView() {
            @Override
            public void onSuccess(SetPayPasswordModel setPayPasswordModel) {
                // Posted before finish so any String subscriber on the default bus hears of the
                // change; the error path below only toasts and keeps the entries.
                EventBus.getDefault().post("刷新支付密码");
                Toast.makeText(getApplicationContext(), "支付密码设置成功", Toast.LENGTH_SHORT).show();
                finish();
            }


            @Override
            public void onError(String string) {
                Toast.makeText(SetPayPasswordActivity.this, string, Toast.LENGTH_SHORT).show();
            }
        });


    }

    //验证码倒计时
    public void startCodeTimer(int initTime) {
        if (null == wtTimer) {
            wtTimer = new WtTimer();
        }
        // While count is below initTime the button shows initTime - count seconds left, and once
        // count reaches initTime the timer stops and the label is restored. With initTime 60,
        // count 0 shows 60s, count 59 shows 1s, and count 60 re-enables the button.
        wtTimer.start((count, timer) -> {
            if (count < initTime) {
                onCodeTimerRunning(initTime - count);
            } else {
                timer.stop();
                onCodeTimerStop();
            }
        }, true, 0, 1000);
    }


    private void onCodeTimerStop() {
        tv_get_login_code.setEnabled(true);
        tv_get_login_code.setText("获取验证码");
    }

    /**
     * Disabling the button blocks a second code request until the countdown ends.
     */
    private void onCodeTimerRunning(int second) {
        tv_get_login_code.setEnabled(false);
        tv_get_login_code.setText(String.format(Locale.getDefault(), "已发送(%ds)", second));
    }


}
