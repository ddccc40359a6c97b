/*
 * Covers account creation and password recovery under Robolectric: reaching the register screen as
 * a user does, registering with the SMS code the server records, the checks that stop a
 * submission, and resetting a password then logging in with it. Seeded and registered users are
 * read back from the server state, while screen steps use the inherited next, type, text and logIn
 * helpers.
 */
package com.pellatra.green.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pellatra.green.R;
import com.pellatra.green.accounts.AccountScreens;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.login.LoginForDevActivity;
import com.pellatra.green.main.MainActivity;
import com.pellatra.green.retrieve.RetrievePasswordActivity;
import com.pellatra.green.splash.SplashActivity;
import com.pellatra.green.web.PublicWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.State;

public class RegisterTest extends AccountScreens {

    /** From the launcher: splash (loads the app config), login, then "注册账号". */
    private RegisterActivity registerScreen() {
        // next takes the screen each step starts and checks its class before it is used.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginForDevActivity login = next(splash, LoginForDevActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        return next(login, RegisterActivity.class);
    }

    @Test
    public void registerWithTheCodeTheServerSent() {
        RegisterActivity screen = registerScreen();
        type(screen, R.id.login_user, "13900001001");
        screen.findViewById(R.id.tv_get_login_code).performClick();
        // The code is read back from the server's record for this phone rather than typed from an
        // SMS.
        String code = await(() -> server.state().smsCode("13900001001", "2"));
        // Once the code is sent, the button disables and counts down from "已发送(60s)"; waiting for
        // the disabled state keeps the label check from running before the request returns.
        await(() -> !screen.findViewById(R.id.tv_get_login_code).isEnabled());
        assertEquals("已发送(60s)", text(screen, R.id.tv_get_login_code));
        type(screen, R.id.login_nick, "Dan");
        type(screen, R.id.login_password, "pass1");
        type(screen, R.id.login_code, code);
        // tv_check ticks the agreement box; without it the submission is refused, as the next test
        // shows.
        screen.findViewById(R.id.tv_check).performClick();
        screen.findViewById(R.id.login_btn).performClick();
        // Success closes the register screen with a toast, and the server stores the nick typed on
        // the form.
        await(screen::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Dan", server.state().byPhone("13900001001").nick);
    }

    @Test
    public void registerRefusesAMissingAgreementOrFieldAndOpensTheAgreement() {
        RegisterActivity screen = registerScreen();
        type(screen, R.id.login_user, "13900001002");
        // With only the phone typed, the agreement check comes first: its toast shows before any
        // field error.
        screen.findViewById(R.id.login_btn).performClick();
        assertEquals("请阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_check).performClick();
        // The clock moves one second between the two taps on login_btn, so they do not fall at the
        // same instant.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        screen.findViewById(R.id.login_btn).performClick();
        // With the agreement ticked, the empty password is the next refusal, and no account exists
        // for the phone afterwards.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.state().byPhone("13900001002"));

        // tv_code_login1 opens PublicWebActivity, whose web view loads the config's ser_res_url
        // plus "/privacy.html".
        screen.findViewById(R.id.tv_code_login1).performClick();
        PublicWebActivity web = next(screen, PublicWebActivity.class);
        assertEquals(ContantUtils.getConfig().getSer_res_url() + "/privacy.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void retrievePasswordThenLogInWithTheNewOne() {
        State.User user = server.state().addUser("Eve", "13900001003", "old1", "0", null);
        LoginForDevActivity login = Robolectric.buildActivity(LoginForDevActivity.class).setup().get();
        login.findViewById(R.id.tv_retrieve).performClick();
        RetrievePasswordActivity screen = next(login, RetrievePasswordActivity.class);
        type(screen, R.id.login_user, user.phone);
        screen.findViewById(R.id.tv_get_login_code).performClick();
        type(screen, R.id.login_code, await(() -> server.state().smsCode(user.phone, "4")));
        type(screen, R.id.login_password, "new1");
        // The confirmation differs from the new password, so the submission is refused with
        // "密码输入错误" and the screen stays open.
        type(screen, R.id.verify_password, "new2");
        screen.findViewById(R.id.login_btn).performClick();
        assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // With matching passwords the reset succeeds and closes the screen; a login with "new1"
        // reaching MainActivity shows the server took the new password.
        type(screen, R.id.verify_password, "new1");
        screen.findViewById(R.id.login_btn).performClick();
        await(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        LoginForDevActivity again = logIn(user, "new1");
        next(again, MainActivity.class);
    }
}
