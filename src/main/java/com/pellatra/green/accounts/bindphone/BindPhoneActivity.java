/*
 * Binds a phone number with an SMS code. The code button asks the presenter to send an SMS to the
 * entered number, and the bind button checks that both fields are filled before calling bindPhone.
 * One attached view handles both replies and tells them apart by judge. A value of 1 starts a
 * 60-second countdown on the code button, and any other value posts a refresh string to the
 * default EventBus, which the account screen listens for, then closes this screen.
 */
package com.pellatra.green.accounts.bindphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pellatra.green.R;
import com.pellatra.green.accounts.bindphone.mvp.BindPhoneModel;
import com.pellatra.green.accounts.bindphone.mvp.BindPhonePresenter;
import com.pellatra.green.accounts.bindphone.mvp.BindPhoneView;
import com.pellatra.green.utils.WtTimer;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseLightActivity {

    private BindPhonePresenter bindPhonePresenter = new BindPhonePresenter(this);
    private TitleBarLayout mTitleBar;
    private EditText login_user, login_code;
    private TextView tv_get_login_code, login_btn;
    private WtTimer wtTimer;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

        bindPhonePresenter.onCreate();
        mTitleBar = findViewById(R.id.bind_phone_titlebar);
        login_user = findViewById(R.id.login_user);
        login_code = findViewById(R.id.login_code);
        tv_get_login_code = findViewById(R.id.tv_get_login_code);
        login_btn = findViewById(R.id.login_btn);
        mTitleBar.setTitle(getResources().getString(R.string.bind_phone), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightIcon().setVisibility(View.GONE);

        tv_get_login_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the bind button, this sends the number without an empty check. The reply
                // with judge 1 is the one that starts the countdown.
                bindPhonePresenter.smsSend(login_user.getText().toString(), "1", 1);
            }
        });

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each empty field shows its own toast and returns before any request is made, so
                // bindPhone only ever gets two non-empty strings.
                if (TextUtils.isEmpty(login_user.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(login_code.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                bindPhonePresenter.bindPhone(login_user.getText().toString(), login_code.getText().toString());

            }
        });

        bindPhonePresenter.attachView(new BindPhoneView() {
            @Override
            public void onSuccess(BindPhoneModel bindPhoneModel, int judge) {
                // Any judge other than 1 is treated as a successful bind.
                if(judge == 1){
                    startCodeTimer(60);
                    Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                }else{
                    // Posted before finish so the account screen reloads the new phone number when
                    // it returns to view.
                    EventBus.getDefault().post("刷新");
                    Toast.makeText(getApplicationContext(), "绑定手机号成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(BindPhoneActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Creates the WtTimer lazily on first use and reuses it for later sends. Each tick gets the
     * elapsed seconds. With initTime 60, elapsed 0 shows 60s, elapsed 59 shows 1s, and at elapsed
     * 60 the timer stops and the button is re-enabled.
     */
    public void startCodeTimer(int initTime) {
        if (wtTimer == null) {
            wtTimer = new WtTimer();
        }
        wtTimer.start((elapsedSec, timer) -> {
            if (elapsedSec < initTime) {
                onCodeTimerRunning(initTime - elapsedSec);
            } else {
                timer.stop();
                onCodeTimerStop();
            }
        }, true, 0, 1000);
    }

    /**
     * Restores the button so the user can request another code.
     */
    private void onCodeTimerStop() {

        tv_get_login_code.setEnabled(true);
        tv_get_login_code.setText("获取验证码");
    }

    /**
     * Disables the button so no new SMS can be requested during the countdown, and shows the
     * remaining seconds.
     */
    private void onCodeTimerRunning(int second) {
        tv_get_login_code.setEnabled(false);
        tv_get_login_code.setText(String.format(Locale.getDefault(), "已发送(%ds)", second));
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is torn down, so no later tick updates the views
        // of a destroyed screen.
        if (wtTimer != null) wtTimer.stop();
        super.onDestroy();
    }
}
