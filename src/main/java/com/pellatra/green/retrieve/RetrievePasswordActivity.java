/*
 * Password-reset screen: the user requests an SMS code for a phone number, then submits a new
 * password, typed twice, with that code. Clicks go to RetrievePasswordPresenter, which is set up
 * in onCreate before the views are bound. Results come back through the anonymous
 * RetrievePasswordView attached at the end of initView. A judge of 1 starts a resend countdown
 * from 60 on the code button, any other success closes the screen, and errors are toasted.
 * onDestroy stops the countdown and releases the presenter's requests.
 */
package com.pellatra.green.retrieve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellatra.green.R;
import com.pellatra.green.retrieve.mvp.RetrievePasswordModel;
import com.pellatra.green.retrieve.mvp.RetrievePasswordPresenter;
import com.pellatra.green.retrieve.mvp.RetrievePasswordView;
import com.pellatra.green.utils.WtTimer;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;

import java.util.Locale;

public class RetrievePasswordActivity extends BaseLightActivity {
    private EditText login_user;
    private EditText login_code;
    private EditText login_password;
    private EditText verify_password;
    private ImageView img_back;
    private TextView tv_get_login_code;
    private WtTimer wtTimer;
    private TextView login_btn;

    /**
     * Built with this activity as its Context; its DataManager and disposable container exist only
     * after presenter.onCreate() runs in onCreate, so no request can be made before that.
     */
    private RetrievePasswordPresenter retrievePasswordPresenter = new RetrievePasswordPresenter(this);

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RetrievePasswordActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        retrievePasswordPresenter.onCreate();
        initView();

    }

    private void initView() {
        login_user = findViewById(R.id.login_user);
        login_code = findViewById(R.id.login_code);
        login_password = findViewById(R.id.login_password);
        verify_password = findViewById(R.id.verify_password);
        img_back = findViewById(R.id.img_back);
        tv_get_login_code = findViewById(R.id.tv_get_login_code);
        login_btn = findViewById(R.id.login_btn);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_get_login_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The phone text is sent as typed, with no empty or format check on this side.
                retrievePasswordPresenter.smsSend(login_user.getText().toString(), "4");
            }
        });

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only local check is that both password fields match exactly; two empty
                // fields match, so an empty password still reaches resetPwd.
                if (!login_password.getText().toString().equals(verify_password.getText().toString())){
                    Toast.makeText(getApplicationContext(), "密码输入错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                retrievePasswordPresenter.resetPwd(login_user.getText().toString(),login_password.getText().toString(),login_code.getText().toString());

            }
        });

        retrievePasswordPresenter.attachView(new RetrievePasswordView() {
            @Override
            public void onSuccess(RetrievePasswordModel retrievePasswordModel, int judge) {
                // The presenter passes judge 1 from smsSend and 2 from resetPwd, so 1 means the
                // code was sent and starts the resend countdown.
                if (judge == 1){
                    Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                    startCodeTimer(60);
                }else{
                    Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(String result) {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();


            }
        });
    }

    /**
     * The timer is created once and reused. With initTime 60 the label reads 60s on count 0 and 1s
     * on count 59; at count 60 the timer stops and the button is restored.
     */
    public void startCodeTimer(int initTime) {
        if (null == wtTimer) {
            wtTimer = new WtTimer();
        }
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

    private void onCodeTimerRunning(int second) {
        tv_get_login_code.setEnabled(false);
        tv_get_login_code.setText(String.format(Locale.getDefault(), "已发送(%ds)", second));
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped before the presenter disposes its pending requests, so neither a
        // tick nor a late response touches this screen's views after destroy.
        if (wtTimer != null) wtTimer.stop();
        retrievePasswordPresenter.onDestory();
        super.onDestroy();
    }
}
