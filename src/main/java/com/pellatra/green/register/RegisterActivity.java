/*
 * Runs the registration screen. It collects a phone number, password, SMS code, nickname and an
 * optional invitation code, checks them locally, and passes the requests to RegisterPresenter. The
 * presenter reports back through the RegisterView attached in initView. A judge of 1 means the
 * code was sent and starts a 60-second countdown on the get-code button; any other judge closes
 * the screen. The presenter's onCreate must run before initView and before any click, because its
 * requests use the data manager and disposable container that onCreate builds. Any countdown is
 * stopped in onDestroy.
 */
package com.pellatra.green.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellatra.green.R;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.baselib.bean.AppConfigModel;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.pellatra.green.register.mvp.RegisterModel;
import com.pellatra.green.register.mvp.RegisterPresenter;
import com.pellatra.green.register.mvp.RegisterView;
import com.pellatra.green.utils.ClickUtils;
import com.pellatra.green.utils.SystemUtils;
import com.pellatra.green.utils.WtTimer;
import com.pellatra.green.web.PublicWebActivity;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;

import java.util.Locale;

public class RegisterActivity extends BaseLightActivity {
    /**
     * Built with this activity as its context, but it cannot send anything until its onCreate has
     * run.
     */
    private RegisterPresenter registerPresenter = new RegisterPresenter(this);
    private TextView tv_get_login_code, login_btn, tv_code_login1, tv_code_login2;
    private EditText login_code, login_nick, login_user, login_invitation_code, login_password;
    private ImageView img_back;
    private TextView tv_check;
    /**
     * Created on the first countdown and reused for later ones.
     */
    private WtTimer wtTimer;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Agreement checkbox state, toggled by tv_check. It starts false, and registration is refused
     * while it stays false.
     */
    private boolean checkbox_judge=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Lets the layout draw under transparent status and navigation bars. This only runs on API
        // 21 and above; older devices keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        // Must come before initView, which attaches the view and wires clicks that call presenter
        // methods.
        registerPresenter.onCreate();
        initView();
    }

    private void initView() {
        tv_get_login_code = findViewById(R.id.tv_get_login_code);
        tv_check = findViewById(R.id.tv_check);
        login_code = findViewById(R.id.login_code);
        login_nick = findViewById(R.id.login_nick);
        login_user = findViewById(R.id.login_user);
        login_btn = findViewById(R.id.login_btn);
        login_invitation_code = findViewById(R.id.login_invitation_code);
        tv_code_login1 = findViewById(R.id.tv_code_login1);
        tv_code_login2 = findViewById(R.id.tv_code_login2);
        img_back = findViewById(R.id.img_back);
        login_password = findViewById(R.id.login_password);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_get_login_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickUtils rejects the tap, so a rejected tap sends no
                // request.
                if (!ClickUtils.isViewSingleClick(v)) {
                    return;
                }
                if(SystemUtils.isNetworkAvailable(RegisterActivity.this)){
                    // The phone field is sent as typed, even when empty, with sms type "2". A
                    // successful answer comes back through onSuccess with judge 1.
                    registerPresenter.smsSend(login_user.getText().toString(), "2");
                }else {
                    Toast.makeText(getApplicationContext(),"当前网络不可用",Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is what tv_check uses to show checked or unchecked.
                checkbox_judge=!checkbox_judge;
                tv_check.setSelected(checkbox_judge);
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isViewSingleClick(v)) {
                    return;
                }
                if(SystemUtils.isNetworkAvailable(RegisterActivity.this)){
                    // Checks run in a fixed order: agreement, phone, password, code, nickname.
                    // Only the first failure shows its toast, and nothing is sent. The invitation
                    // code is never checked and may be empty.
                    if(!checkbox_judge){
                        Toast.makeText(getApplicationContext(),"请阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(login_user.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(login_password.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(login_code.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(login_nick.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "昵称不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The fixed "1" and "0" fill the presenter's aggreeFlag and sex parameters.
                    registerPresenter.register(login_nick.getText().toString(), login_user.getText().toString(), login_password.getText().toString(), login_code.getText().toString(), "1", "0", login_invitation_code.getText().toString());
                }else {
                    Toast.makeText(getApplicationContext(),"当前网络不可用",Toast.LENGTH_SHORT).show();
                }
            }
        });
        registerPresenter.attachView(new RegisterView() {
            @Override
            public void onSuccess(RegisterModel model, int judge) {
                // Judge 1 is sent by the presenter's smsSend and 2 by register. So the else branch
                // is a successful registration, which closes the screen. Its toast uses the
                // application context, so it can still show after finish.
                if (judge == 1) {
                    Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                    startCodeTimer(60);
                } else {
                    finish();
                    Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            }

            // This screen never calls appConfig, so nothing is done here.
            @Override
            public void onSuccess(AppConfigModel appConfigBean) {

            }
        });
        //    用户服务协议
        tv_code_login1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens unless the stored config has data and a non-empty privacy policy
                // value. That value is turned into a page address by ContantUtils.getResUrl.
                if(PreferencesUtils.getConfig().getData()!=null){
                    if (!TextUtils.isEmpty(PreferencesUtils.getConfig().getData().getPrivacyPolicy()))
                        PublicWebActivity.startActivity(RegisterActivity.this, ContantUtils.getResUrl(PreferencesUtils.getConfig().getData().getPrivacyPolicy()), "用户服务协议");
                }
            }
        });
        //隐私政策
        tv_code_login2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same guard as the link above, so a missing config makes the tap do
                // nothing.
                if(PreferencesUtils.getConfig().getData()!=null){
                    if (!TextUtils.isEmpty(PreferencesUtils.getConfig().getData().getPrivacyPolicy()))
                        PublicWebActivity.startActivity(RegisterActivity.this, ContantUtils.getResUrl(PreferencesUtils.getConfig().getData().getPrivacyPolicy()), "隐私政策");
                }
            }
        });
        //输入框禁止输入空格
        setEditTextInhibitInputSpace(login_invitation_code);
    }

    /**
     * Counts down on a 1000 ms period. For example, with initTime 60, a tick with count 0 shows 60
     * s and a tick with count 59 shows 1 s. Once count reaches 60, the timer is stopped and the
     * button is restored.
     */
    public void startCodeTimer(int initTime) {
        if (wtTimer == null)
            wtTimer = new WtTimer();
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
        // Re-enables the button so another code can be requested.
        tv_get_login_code.setEnabled(true);
        tv_get_login_code.setText("获取验证码");
    }

    private void onCodeTimerRunning(int remainTime) {
        // Keeps the button disabled for the whole countdown, so no second request can start from
        // it.
        tv_get_login_code.setEnabled(false);
        tv_get_login_code.setText(String.format(Locale.getDefault(), "已发送(%ds)", remainTime));
    }

    /**
     * Only an inserted chunk that is exactly one space is dropped; returning null keeps any other
     * input. A pasted chunk such as "a b" is kept whole because the check compares the entire
     * source. setFilters replaces any filters the field already had.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        editText.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    if (source.equals(" ")) return "";
                    return null;
                }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops a countdown that may still be running. wtTimer is null if no code was ever sent.
        if (wtTimer != null) wtTimer.stop();
        super.onDestroy();
    }
}
