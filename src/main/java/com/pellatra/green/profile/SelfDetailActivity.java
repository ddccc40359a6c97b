/*
 * Shows the user's avatar, account and nickname from the intent extras and lets the nickname be
 * changed in a dialog. The dialog stores the trimmed text in newNick and sends it through the
 * login presenter's profile-edit call. When the presenter answers, the new nickname goes onto the
 * screen and into the user singleton, and the IM profile is read again. The screen does not change
 * until that answer arrives, and a failed edit only shows a toast.
 */
package com.pellatra.green.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.pellatra.green.R;
import com.pellatra.green.accounts.bindphone.mvp.BindPhoneModel;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.baselib.bean.UserInfoModel;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.login.mvp.LoginModel;
import com.pellatra.green.login.mvp.LoginPresenter;
import com.pellatra.green.login.mvp.LoginView;
import com.pellatra.green.register.mvp.RegisterModel;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

import java.util.Collections;

/**
 * The user's profile, opened from the Me tab with USERID, MNICKNAME and MICONURL: shows them and
 * edits the nickname.
 */
public class SelfDetailActivity extends BaseLightActivity {
    /**
     * Created with the field, so the presenter exists before onCreate; onCreate then calls its
     * onCreate.
     */
    private final LoginPresenter loginPresenter = new LoginPresenter(this);
    private TextView nickName;
    private String newNick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_detail);
        loginPresenter.onCreate();
        TitleBarLayout titleBar = findViewById(R.id.self_detail_title_bar);
        titleBar.setTitle(getString(R.string.demo_profile_detail), ITitleBarLayout.Position.MIDDLE);
        titleBar.getRightIcon().setVisibility(View.GONE);
        ImageView icon = findViewById(R.id.self_icon);
        String iconUrl = getIntent().getStringExtra("MICONURL");
        // With no avatar extra, the image view stays as laid out; a given path is passed through
        // ContantUtils.getResUrl before it is loaded.
        if (!TextUtils.isEmpty(iconUrl)) Glide.with(this).load(ContantUtils.getResUrl(iconUrl)).into(icon);
        ((TextView) findViewById(R.id.self_account)).setText(getIntent().getStringExtra("USERID"));
        nickName = findViewById(R.id.tv_nickname);
        nickName.setText(getIntent().getStringExtra("MNICKNAME"));
        findViewById(R.id.modify_nick_name_lv).setOnClickListener(v -> editNick());
        // An inner view handles the answers because this activity is not a LoginView itself; only
        // the BindPhoneModel answer and errors do anything.
        loginPresenter.attachView(new LoginView() {
            @Override
            public void onSuccess(BindPhoneModel bindPhoneResponse) {
                // newNick was set in the dialog just before the request was sent.
                nickName.setText(newNick);
                UserInfo user = UserInfo.getInstance();
                // Keeps the id, number and avatar and replaces only the nickname.
                user.setUser(user.getUserId(), user.getUserNo(), newNick, user.getAvatar());
                // The IM side reads the own profile again, so that its listeners (the Me tab) hear the new nickname.
                V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(V2TIMManager.getInstance().getLoginUser()), null);
            }

            @Override
            public void onError(String message) {
                // A failed edit shows the message, and the nickname on screen stays as it was.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(LoginModel loginResponse) {
            }

            @Override
            public void onSuccess(RegisterModel registerResponse) {
            }

            @Override
            public void onSuccess(String logoutResponse) {
            }

            @Override
            public void onSuccessWeb(String response) {
            }

            @Override
            public void onSuccess(UserInfoModel userInfoResponse) {
            }
        });
    }

    private void editNick() {
        EditText editor = new EditText(this);
        editor.setId(R.id.dialog_editor);
        // The editor starts from the nickname currently on screen.
        editor.setText(nickName.getText());
        editor.setSingleLine();
        new AlertDialog.Builder(this)
                .setTitle(R.string.modify_nick_name)
                .setView(editor)
                .setPositiveButton(com.lnh.agriculture.R.string.sure, (dialog, which) -> {
                    // The text is trimmed, so an all-space entry is sent as an empty nickname.
                    newNick = editor.getText().toString().trim();
                    // Only the nickname is given; sex and avatar are passed as null.
                    loginPresenter.editAppUserInfo(newNick, null, null);
                })
                .setNegativeButton(com.lnh.agriculture.R.string.cancel, null)
                .show();
    }
}
