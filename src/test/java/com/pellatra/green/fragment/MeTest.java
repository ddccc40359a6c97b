/*
 * Drives the main screen's "me" tab under Robolectric against the stub server. The first test
 * checks that the tab shows the logged-in user's nickname and account number, which config-driven
 * rows come out visible or gone, and that the QR and invite rows open their screens. The second
 * destroys the main screen, renames the user on the server, and checks that the detached name view
 * keeps the old nickname.
 */
package com.pellatra.green.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pellatra.green.R;
import com.pellatra.green.accounts.AccountScreens;
import com.pellatra.green.main.MainActivity;
import com.pellatra.green.scan.InviteFriendActivity;
import com.pellatra.green.scan.MyQrActivity;
import com.pellatra.green.splash.SplashActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import stubserver.State;

public class MeTest extends AccountScreens {

    @Test
    public void meTabShowsTheUserAndTheRowsTheConfigTurnsOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen must finish handing off to its next activity before the login state is
        // set up, so the test waits for that start.
        await(() -> shadowOf(splash).getNextStartedActivity());
        State.User user = loggedIn("13970000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.myself_btn_group).performClick();
        // The tab click only posts work to the main looper; idling runs that work so the tab's
        // views are bound before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> user.nick.equals(text(main, R.id.self_nick_name)));
        assertEquals(user.userNo, text(main, R.id.self_account));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_serve).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_order).getVisibility());
        main.findViewById(R.id.img_qrcode).performClick();
        next(main, MyQrActivity.class);
        main.findViewById(R.id.ll_invite_friend).performClick();
        next(main, InviteFriendActivity.class);
    }

    @Test
    public void aClosedMeTabNoLongerHearsProfileChanges() {
        State.User user = loggedIn("13970000002");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.myself_btn_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> user.nick.equals(text(main, R.id.self_nick_name)));
        TextView closedName = main.findViewById(R.id.self_nick_name);
        // The name view is kept so it can still be read after the full pause, stop, destroy
        // sequence has torn the screen down.
        controller.pause().stop().destroy();

        user.nick = "Renamed";
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read, because captured locals must be effectively final.
        boolean[] answered = {false};
        // Fetching the profile through the IM SDK is a round trip that carries the new nickname,
        // so once it answers, a listener still attached to the closed tab would have had its
        // chance to update.
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(user.userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> list) {
                answered[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        await(() -> answered[0]);
        // "Renamed" here would mean the destroyed tab still reacted to the profile change.
        assertEquals("Ann", closedName.getText().toString());
    }
}
