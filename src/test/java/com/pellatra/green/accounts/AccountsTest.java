/*
 * Drives the account screens against the backend's state. Each test creates its own user through
 * `loggedIn`, with a distinct phone number. It then opens screens with Robolectric, taps their
 * views, and checks both the UI and the server's record of that user. Screens reached by a tap are
 * mostly built with `next`, which consumes the started intent, while screens opened directly use
 * `open`. Asynchronous answers are waited for with `await`, whose suppliers return false or null
 * until the expected text, toast or finishing state appears. `typeOnKeyboard` gives the custom ID
 * keyboard real touch events instead of setting the field's text.
 */
package com.pellatra.green.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.pellatra.green.MyApplication;
import com.pellatra.green.R;
import com.pellatra.green.about.AboutActivity;
import com.pellatra.green.accounts.bindphone.BindPhoneActivity;
import com.pellatra.green.accounts.changepassword.ChangePasswordActivity;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.certification.CertificationActivity;
import com.pellatra.green.login.LoginForDevActivity;
import com.pellatra.green.main.MainActivity;
import com.pellatra.green.profile.SelfDetailActivity;
import com.pellatra.green.setting.SettingActivity;
import com.pellatra.green.utils.SharedPreferencesUtil;
import com.pellatra.green.wight.MyKeyboardView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.State;

public class AccountsTest extends AccountScreens {

    /**
     * Builds the activity with no intent and runs it through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Waits until the phone row shows the user's phone, which arrives asynchronously, then checks
     * the nickname row without waiting again.
     */
    private AccountsSecurityActivity securityScreen(State.User user) {
        AccountsSecurityActivity screen = open(AccountsSecurityActivity.class);
        await(() -> text(screen, R.id.tv_phone).equals(user.phone));
        assertEquals(user.nick, text(screen, R.id.tv_nick_name));
        return screen;
    }

    @Test
    public void logOutFromSettingsOpensLoginAndEndsTheSession() {
        loggedIn("13900002001");
        // The token is read before logging out, so afterwards the server can be asked whether that
        // token still maps to a user.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.rl_logout).performClick();
        // Reads the raw started intent instead of calling next(), because the LOGOUT extra must be
        // checked and the login screen need not be built.
        Intent login = await(() -> shadowOf(settings).getNextStartedActivity());
        assertEquals(LoginForDevActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("LOGOUT", false));
        assertNull(server.state().userForToken(token));
        // The cleared user id shows that the local session was wiped as well as the server's.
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
        // isFinishing yields a Boolean, so await keeps idling the looper while it is false.
        await(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // `user` is the server's record, so this confirms the new password reached the backend and
        // not only the toast.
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
        // The code is read from the server's state; await returns null until the request sent by
        // the tap has arrived.
        type(screen, R.id.login_code, await(() -> server.state().smsCode("13900002999", "1")));
        screen.findViewById(R.id.login_btn).performClick();
        await(screen::isFinishing);
        assertEquals("绑定手机号成功", ShadowToast.getTextOfLatestToast());
        // The security screen is still open underneath and must refresh its phone row after the
        // bind screen finishes.
        await(() -> text(security, R.id.tv_phone).equals("13900002999"));
    }

    @Test
    public void closedAccountCanNotLogInAgain() {
        State.User user = loggedIn("13900002004");
        // MainActivity is opened only so the test can check that closing the account also finishes
        // screens other than the one it started from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountsSecurityActivity security = securityScreen(user);
        security.findViewById(R.id.rl_log_off).performClick();
        // The dialog's confirm button is found by the prefix of its text.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The login intent is started from the application context rather than from an activity,
        // so it is read from the application's shadow.
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(intent.getBooleanExtra("LOGOUT", false));
        assertTrue(security.isFinishing());
        assertTrue(main.isFinishing());
        LoginForDevActivity login = Robolectric.buildActivity(LoginForDevActivity.class, intent).setup().get();
        type(login, R.id.login_user, user.phone);
        type(login, R.id.login_password, "secret1");
        login.findViewById(R.id.login_btn).performClick();
        // The password that logged in before now gets the error toast, because the server refuses
        // the closed account.
        assertEquals("账号或密码错误", await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void profileNicknameEditShowsOnTheMeTab() {
        State.User user = loggedIn("13900002005");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.myself_btn_group).performClick();
        // Idles so the work that the tab tap posted to the main looper runs before the nickname
        // view is read.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> text(main, R.id.self_nick_name).equals("Ann"));
        main.findViewById(R.id.self_detail_area).performClick();
        SelfDetailActivity screen = next(main, SelfDetailActivity.class);
        assertEquals(user.userId, text(screen, R.id.self_account));
        screen.findViewById(R.id.modify_nick_name_lv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_editor)).setText("Annie");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the detail screen and the Me tab, still alive underneath, must show the new name.
        await(() -> text(screen, R.id.tv_nickname).equals("Annie"));
        await(() -> text(main, R.id.self_nick_name).equals("Annie"));
    }

    /** Taps the keys of {@code keys} on the keyboard view, as a finger would. */
    private static void typeOnKeyboard(MyKeyboardView view, String keys) {
        // Each character is matched against the first code of every key. A character with no key
        // is skipped without error, and a character found on several keys taps each of them.
        for (char c : keys.toCharArray()) {
            for (Keyboard.Key key : view.getKeyboard().getKeys()) {
                if (key.codes[0] != c) continue;
                // The touch point is the key's centre shifted by the view's padding. For example,
                // a key at x=0 and 100 wide, with a left padding of 10, gives x=60.
                float x = key.x + key.width / 2f + view.getPaddingLeft(), y = key.y + key.height / 2f + view.getPaddingTop();
                long t = SystemClock.uptimeMillis();
                view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                // The UP event 50 ms after DOWN at the same point completes a tap.
                view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void certificationSubmitThenReadOnlyModeShowsIt() throws IOException {
        State.User user = loggedIn("13900002006");
        media("id.png");
        CertificationActivity screen = Robolectric.buildActivity(CertificationActivity.class,
                new Intent().putExtra("TYPE", true)).setup().get();
        type(screen, R.id.login_user_name, "张三");
        // Focusing the ID field is what must bring up the custom keyboard, which is checked next.
        screen.findViewById(R.id.login_shenfenzheng).requestFocus();
        MyKeyboardView keyboard = screen.findViewById(R.id.customKeyboard);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        typeOnKeyboard(keyboard, "11010519491231002X");
        assertEquals("11010519491231002X", text(screen, R.id.login_shenfenzheng));
        screen.findViewById(R.id.rl_front).performClick();
        // Both sides pick the same newest file, the one `media` has just written.
        pickNewest(screen, "确定(1/1)");
        screen.findViewById(R.id.rl_reverseside).performClick();
        pickNewest(screen, "确定(1/1)");
        // The submit is held back until both picked images have been loaded into their views.
        await(() -> ((ImageView) screen.findViewById(R.id.img_front)).getDrawable() != null
                && ((ImageView) screen.findViewById(R.id.img_reverseside)).getDrawable() != null);
        screen.findViewById(R.id.login_btn).performClick();
        await(screen::isFinishing);
        // The server's record must have realnameflag set to 1 after the submit.
        assertEquals(1, user.realnameflag);

        CertificationActivity readOnly = Robolectric.buildActivity(CertificationActivity.class,
                new Intent().putExtra("TYPE", false)).setup().get();
        // Waits for the saved ID to load from the server; the name is then checked without waiting
        // again.
        await(() -> text(readOnly, R.id.login_shenfenzheng).equals("11010519491231002X"));
        assertEquals("张三", text(readOnly, R.id.login_user_name));
        assertEquals(View.GONE, readOnly.findViewById(R.id.login_btn).getVisibility());
    }

    @Test
    public void aboutShowsTheVersion() {
        // Asserted without await, so the version text must already be set when setup() returns; no
        // login is needed.
        assertEquals("v1.0.0(1)", text(open(AboutActivity.class), R.id.tv_app_version));
    }
}
