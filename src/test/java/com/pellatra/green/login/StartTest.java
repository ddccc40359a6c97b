/*
 * Drives the app's entry screens under Robolectric against the test server: the splash screen's
 * config load, then login by password, by SMS code and with a wrong password. Each login test
 * seeds a user in the server state, fills the login screen that loginScreen builds, clicks the
 * login button and, on success, hands the activity to assertLoggedInToMain. That method checks the
 * started intent, the stored user data and the IM login, then builds the main screen from the same
 * intent. Asynchronous results are read through await, given a lambda that yields null or false
 * until the result exists.
 */
package com.pellatra.green.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pellatra.green.R;
import com.pellatra.green.ServerTest;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.main.MainActivity;
import com.pellatra.green.splash.SplashActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class StartTest extends ServerTest {

    /**
     * Builds the login screen directly instead of going through the splash screen, and types only
     * the phone; each test then fills the password or code field itself.
     */
    private LoginForDevActivity loginScreen(String phone) {
        LoginForDevActivity activity = Robolectric.buildActivity(LoginForDevActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_user)).setText(phone);
        return activity;
    }

    /**
     * Success is checked in four places: the class the started intent targets, the UserInfo
     * singleton's name, the user id saved in preferences and the IM SDK's login user, each
     * compared with the seeded user.
     */
    private void assertLoggedInToMain(LoginForDevActivity activity, State.User user) {
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.nick, UserInfo.getInstance().getName());
        assertEquals(user.userId, PreferencesUtils.getUserInfo().getData().getUserId());
        assertEquals(user.userId, V2TIMManager.getInstance().getLoginUser());
        // The main screen is built from the very intent the login screen started, so it gets the
        // same extras; its conversation tab button must come up selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(true, main.findViewById(R.id.conversation_btn_group).isSelected());
    }

    @Test
    public void launcherLoadsTheConfigAndOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(LoginForDevActivity.class.getName(), next.getComponent().getClassName());
        // The monetary unit and web URL come from the config the splash screen fetched, so these
        // pass only once that config has been stored in preferences.
        assertEquals("元", PreferencesUtils.getConfig().getData().getMonetaryUnit());
        assertEquals(ContantUtils.getBaseUrl() + "/download", PreferencesUtils.getWebUrl());
    }

    @Test
    public void loginByPasswordOpensTheMainScreen() {
        State.User user = server.state().addUser("Ann", "13900000001", "secret1", "0", null);
        LoginForDevActivity activity = loginScreen(user.phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText("secret1");
        activity.findViewById(R.id.login_btn).performClick();
        assertLoggedInToMain(activity, user);
    }

    @Test
    public void loginBySmsCodeOpensTheMainScreen() {
        State.User user = server.state().addUser("Bob", "13900000002", "secret2", "0", null);
        LoginForDevActivity activity = loginScreen(user.phone);
        // Switches the screen to code login before asking for a code; the server records the code
        // it sent, and the test reads it back instead of receiving an SMS.
        activity.findViewById(R.id.tv_code_login).performClick();
        activity.findViewById(R.id.tv_get_login_code).performClick();
        String code = await(() -> server.state().smsCode(user.phone, "3"));
        ((EditText) activity.findViewById(R.id.login_code)).setText(code);
        activity.findViewById(R.id.login_btn).performClick();
        assertLoggedInToMain(activity, user);
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        State.User user = server.state().addUser("Cid", "13900000003", "secret3", "0", null);
        LoginForDevActivity activity = loginScreen(user.phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText("wrong");
        activity.findViewById(R.id.login_btn).performClick();
        // The toast carries the server's own error text, no activity is started and the login
        // screen is not finishing, so the user stays where they were.
        assertEquals("账号或密码错误", await(ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
