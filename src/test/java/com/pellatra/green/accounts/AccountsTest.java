package com.pellatra.green.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.pellatra.green.MyApplication;
import com.pellatra.green.R;
import com.pellatra.green.accounts.bindphone.BindPhoneActivity;
import com.pellatra.green.accounts.changepassword.ChangePasswordActivity;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.login.LoginForDevActivity;
import com.pellatra.green.profile.SelfDetailActivity;
import com.pellatra.green.setting.SettingActivity;
import com.pellatra.green.utils.SharedPreferencesUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.State;

public class AccountsTest extends AccountScreens {

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private AccountsSecurityActivity securityScreen(State.User user) {
        AccountsSecurityActivity screen = open(AccountsSecurityActivity.class);
        await(() -> text(screen, R.id.tv_phone).equals(user.phone));
        assertEquals(user.nick, text(screen, R.id.tv_nick_name));
        return screen;
    }

    @Test
    public void logOutFromSettingsOpensLoginAndEndsTheSession() {
        loggedIn("13900002001");
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.rl_logout).performClick();
        Intent login = await(() -> shadowOf(settings).getNextStartedActivity());
        assertEquals(LoginForDevActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("LOGOUT", false));
        assertNull(server.state().userForToken(token));
        assertEquals("", UserInfo.getInstance().getUserId());
    }

    @Test
    public void changePasswordFromSettings() {
        State.User user = loggedIn("13900002002");
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.rl_accounts).performClick();
        AccountsSecurityActivity security = next(settings, AccountsSecurityActivity.class);
        await(() -> text(security, R.id.tv_phone).equals(user.phone));
        security.findViewById(R.id.rl_changepassword).performClick();
        ChangePasswordActivity screen = next(security, ChangePasswordActivity.class);
        type(screen, R.id.edt_old_password, "secret1");
        type(screen, R.id.edt_new_password, "secret2");
        type(screen, R.id.edt_verify_password, "secret2");
        screen.findViewById(R.id.btn_save).performClick();
        await(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("secret2", user.password);
    }

    @Test
    public void bindPhoneShowsTheNewPhone() {
        State.User user = loggedIn("13900002003");
        AccountsSecurityActivity security = securityScreen(user);
        security.findViewById(R.id.rl_phone).performClick();
        BindPhoneActivity screen = next(security, BindPhoneActivity.class);
        type(screen, R.id.login_user, "13900002999");
        screen.findViewById(R.id.tv_get_login_code).performClick();
        type(screen, R.id.login_code, await(() -> server.state().smsCode("13900002999", "1")));
        screen.findViewById(R.id.login_btn).performClick();
        await(screen::isFinishing);
        assertEquals("绑定手机号成功", ShadowToast.getTextOfLatestToast());
        await(() -> text(security, R.id.tv_phone).equals("13900002999"));
    }

    @Test
    public void closedAccountCanNotLogInAgain() {
        State.User user = loggedIn("13900002004");
        AccountsSecurityActivity security = securityScreen(user);
        security.findViewById(R.id.rl_log_off).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(intent.getBooleanExtra("LOGOUT", false));
        assertTrue(security.isFinishing());
        LoginForDevActivity login = Robolectric.buildActivity(LoginForDevActivity.class, intent).setup().get();
        type(login, R.id.login_user, user.phone);
        type(login, R.id.login_password, "secret1");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("账号或密码错误", await(ShadowToast::getTextOfLatestToast));
    }

    /** Opened as the Me tab does, with the profile the IM SDK gives. */
    private SelfDetailActivity profileScreen(State.User user) {
        AtomicReference<V2TIMUserFullInfo> info = new AtomicReference<>();
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(user.userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> list) {
                info.set(list.get(0));
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfDetailActivity.class)
                .putExtra("USERID", await(info::get).getUserID())
                .putExtra("MNICKNAME", info.get().getNickName())
                .putExtra("MICONURL", info.get().getFaceUrl());
        return Robolectric.buildActivity(SelfDetailActivity.class, intent).setup().get();
    }

    @Test
    public void profileNicknameEditShowsOnReopening() {
        State.User user = loggedIn("13900002005");
        SelfDetailActivity screen = profileScreen(user);
        assertEquals("Ann", text(screen, R.id.tv_nickname));
        assertEquals(user.userId, text(screen, R.id.self_account));
        screen.findViewById(R.id.modify_nick_name_lv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_editor)).setText("Annie");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> text(screen, R.id.tv_nickname).equals("Annie"));
        assertEquals("Annie", text(profileScreen(user), R.id.tv_nickname));
    }
}
