/*
 * Builds the change-password screen and wires it to its presenter. The presenter's onCreate runs
 * before any click can reach it, the save button hands the three raw field texts to the presenter,
 * and the attached view toasts the result, closing the screen on success.
 */
package com.pellatra.green.accounts.changepassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pellatra.green.R;
import com.pellatra.green.accounts.changepassword.mvp.ChangePasswordModel;
import com.pellatra.green.accounts.changepassword.mvp.ChangePasswordPresenter;
import com.pellatra.green.accounts.changepassword.mvp.ChangePasswordView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

/**
 * Changes the login password: the old one, then the new one twice. The server checks them.
 */
public class ChangePasswordActivity extends BaseLightActivity {
    /**
     * Built with the activity itself as context, which the presenter uses for requests, toasts and
     * the login redirect.
     */
    private final ChangePasswordPresenter changePasswordPresenter = new ChangePasswordPresenter(this);

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Creates the presenter's data manager; changePassword would fail without it.
        changePasswordPresenter.onCreate();
        TitleBarLayout titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle(getString(R.string.change_password), ITitleBarLayout.Position.MIDDLE);
        titleBar.getRightIcon().setVisibility(View.GONE);
        EditText oldPassword = findViewById(R.id.edt_old_password);
        EditText newPassword = findViewById(R.id.edt_new_password);
        EditText verifyPassword = findViewById(R.id.edt_verify_password);
        // Texts are read when the button is clicked, not at setup; no local check compares the new
        // password with its confirmation.
        findViewById(R.id.btn_save).setOnClickListener(v -> changePasswordPresenter.changePassword(
                oldPassword.getText().toString(), newPassword.getText().toString(), verifyPassword.getText().toString()));
        // Attaching after the listener is safe: clicks run on the main thread only after onCreate
        // returns.
        changePasswordPresenter.attachView(new ChangePasswordView() {
            @Override
            public void onSuccess(ChangePasswordModel changePasswordModel) {
                Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
