/*
 * Signs a user in through three steps in a fixed order: a phone-and-password or phone-and-SMS-code
 * login, then a user-info fetch, then the IM login. The presenter answers each step through the
 * LoginView callbacks. The login answer is kept in a field because the later IM login needs its IM
 * user id and signature. Only after the IM login succeeds does the screen open the main screen and
 * close itself, so a failure at any step leaves the user here with a toast.
 */
package com.pellatra.green.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pellatra.green.MyApplication;
import com.pellatra.green.R;
import com.pellatra.green.accounts.bindphone.mvp.BindPhoneModel;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.baselib.bean.UserInfoModel;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.login.mvp.LoginModel;
import com.pellatra.green.login.mvp.LoginPresenter;
import com.pellatra.green.login.mvp.LoginView;
import com.pellatra.green.main.MainActivity;
import com.pellatra.green.register.RegisterActivity;
import com.pellatra.green.register.mvp.RegisterModel;
import com.pellatra.green.retrieve.RetrievePasswordActivity;
import com.pellatra.green.utils.SharedPreferencesUtil;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

/**
 * Login by phone and password, or by phone and SMS code. Opened with the extra "LOGOUT" when the
 * session ended, and then it ends the IM session too.
 */
public class LoginForDevActivity extends BaseLightActivity implements LoginView {
    /**
     * SMS type sent with the code request from this screen.
     */
    private static final String SMS_TYPE_LOGIN = "3";

    private LoginPresenter presenter;
    private EditText loginUser;
    private EditText loginPassword;
    private EditText loginCode;
    /**
     * False at start, so the screen opens in password mode; the switch link flips it.
     */
    private boolean codeLogin;
    private LoginModel.DataBean login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_for_dev_activity);
        // Opened after a session ended, the screen ends the IM session as well, and both IM
        // answers are ignored.
        if (getIntent().getBooleanExtra("LOGOUT", false)) {
            TUILogin.logout(new TUICallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                }
            });
        }
        // onCreate runs before attachView, the order the Presenter life cycle sets.
        presenter = new LoginPresenter(this);
        presenter.onCreate();
        presenter.attachView(this);
        loginUser = findViewById(R.id.login_user);
        loginPassword = findViewById(R.id.login_password);
        loginCode = findViewById(R.id.login_code);
        TextView switchMode = findViewById(R.id.tv_code_login);
        switchMode.setOnClickListener(v -> {
            // Each tap shows either the password row or the code row and relabels the link with
            // the name of the other mode.
            codeLogin = !codeLogin;
            findViewById(R.id.ll_password).setVisibility(codeLogin ? View.GONE : View.VISIBLE);
            findViewById(R.id.ll_code).setVisibility(codeLogin ? View.VISIBLE : View.GONE);
            switchMode.setText(codeLogin ? R.string.password_login : R.string.login_code);
        });
        findViewById(R.id.tv_get_login_code).setOnClickListener(v -> presenter.getSmsCode(phone(), SMS_TYPE_LOGIN));
        findViewById(R.id.tv_register).setOnClickListener(v -> RegisterActivity.startActivity(this));
        findViewById(R.id.tv_retrieve).setOnClickListener(v -> RetrievePasswordActivity.startActivity(this));
        // codeLogin picks the request. The SMS code is trimmed but the password is sent as typed,
        // so spaces in it count.
        findViewById(R.id.login_btn).setOnClickListener(v -> {
            if (codeLogin) {
                presenter.smslogin(phone(), loginCode.getText().toString().trim());
            } else {
                presenter.login(phone(), loginPassword.getText().toString());
            }
        });
    }

    private String phone() {
        return loginUser.getText().toString().trim();
    }

    @Override
    public void onSuccess(LoginModel loginResponse) {
        // Kept for onSuccess(UserInfoModel), which reads the IM user id and signature from it.
        login = loginResponse.getData();
        SharedPreferencesUtil.putString(MyApplication.instance(), "token", login.getToken());
        UserInfo.getInstance().setUser(login.getUserId(), login.getUserNo(), login.getNick(), login.getAvatar());
        // Next step; its answer arrives in onSuccess(UserInfoModel).
        presenter.getUserInfo();
    }

    /**
     * Precondition: login was already set by onSuccess(LoginModel). The method saves the profile,
     * then logs into IM with the configured SDK app id and the credentials from the login answer.
     */
    @Override
    public void onSuccess(UserInfoModel userInfoResponse) {
        PreferencesUtils.saveUserInfo(userInfoResponse);
        TUILogin.login(this, ContantUtils.getConfig().getIm_sdk_id(), login.getImUserId(), login.getUserSig(), new TUICallback() {
            @Override
            public void onSuccess() {
                startActivity(new Intent(LoginForDevActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // An IM failure goes to the same toast as other errors, and the screen stays open.
                LoginForDevActivity.this.onError(errorMessage);
            }
        });
    }

    @Override
    public void onSuccess(RegisterModel registerResponse) {
        // Answer to the SMS request: it tells the user that the code was sent.
        Toast.makeText(this, R.string.send_verify_code, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String logoutResponse) {
    }

    @Override
    public void onSuccessWeb(String response) {
        PreferencesUtils.saveWebUrl(response);
    }

    @Override
    public void onSuccess(BindPhoneModel bindPhoneResponse) {
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
