/*
 * Exercises red packets end to end under Robolectric: users are seeded in the server state with a
 * balance and pay password, log in one after another within a test, and send or open packets in
 * chat screens built for a peer or group id. Helpers chain in a set order: login goes through the
 * splash screen the first time and through a logout-flagged login screen after that, send taps
 * through the chat's more panel into RedPackageActivity, and tapBubble returns the dialog a bubble
 * opens. Balances are read straight from the seeded State.User objects after each step, in fen.
 */
package com.pellatra.green.redpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.R;
import com.pellatra.green.ServerTest;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.login.LoginForDevActivity;
import com.pellatra.green.main.MainActivity;
import com.pellatra.green.splash.SplashActivity;
import com.tencent.liteav.trtcvoiceroom.ui.room.VoiceRoomAudienceActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIChatActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.setting.ChatLayoutSetting;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import stubserver.State;

/** Red packets sent from the chat screen's "more" panel and opened from their bubble, by users logging in one after the other. */
public class RedPackageTest extends ServerTest {
    /**
     * The blessing text the tests use to locate a packet bubble in a chat, matched as a prefix by
     * find.
     */
    private static final String BLESS = "恭喜发财，大吉大利";
    /**
     * Static, so it keeps counting across tests and each seeded user gets a new phone: the first
     * is "13910000100", the next "13910000101".
     */
    private static int phones;
    /**
     * An instance field, and JUnit makes a new instance per test, so each test's first login goes
     * through the splash screen and later ones through the login screen.
     */
    private boolean started;

    /** A certified user with pay password 123456 and {@code balance} fen. */
    private static State.User user(String nick, long balance) {
        State.User u = server.state().addUser(nick, "13910000" + (100 + phones++), "pw123456", "0", null);
        // The flag, pay password and balance are set on the server-side user object itself; tests
        // later read balance from the same object to see what the server charged or paid out.
        u.realnameflag = 1;
        u.payPwd = "123456";
        u.balance = balance;
        return u;
    }

    /** Logs in as a user does: from the launcher, later from the login screen. */
    private void login(State.User u) {
        LoginForDevActivity login;
        if (started) {
            // Later logins open the login screen with the LOGOUT extra set instead of replaying
            // the splash screen.
            login = Robolectric.buildActivity(LoginForDevActivity.class, new Intent().putExtra("LOGOUT", true)).setup().get();
        } else {
            started = true;
            Robolectric.buildActivity(SplashActivity.class).setup();
            // The splash screen starts the login screen on its own; next picks up that intent and
            // builds the screen from it.
            login = next(LoginForDevActivity.class);
        }
        ((EditText) login.findViewById(R.id.login_user)).setText(u.phone);
        ((EditText) login.findViewById(R.id.login_password)).setText("pw123456");
        login.findViewById(R.id.login_btn).performClick();
        // Waiting for the main screen makes sure the login has finished before the caller opens a
        // chat as this user.
        next(MainActivity.class);
    }

    /** Starts the next activity the app opened, which must be {@code type}. */
    private static <T extends Activity> T next(Class<T> type) {
        // Reads started intents through the application's shadow rather than one activity's, so
        // the caller need not know which screen started the next one.
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the returned activity already shows its views.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static TUIChatActivity chat(String id, boolean group) {
        // The chat screen gets only the chat id and the group flag; it is opened as whoever is
        // logged in at that moment.
        return Robolectric.buildActivity(TUIChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), TUIChatActivity.class)
                .putExtra(TUIChatActivity.CHAT_ID, id).putExtra(TUIChatActivity.IS_GROUP, group)).setup().get();
    }

    /** The first shown view under {@code root} whose text starts with {@code text}, or null. */
    private static View find(View root, String text) {
        // A view that is not visible ends the search of its whole subtree, so text in a hidden or
        // gone view never matches.
        if (root.getVisibility() != View.VISIBLE) return null;
        // A RecyclerView creates its item views only when laid out, so it is measured and laid out
        // at a fixed 1080×1920 before its children are searched; without this the message list
        // would have no children to match.
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        // Matching is by prefix, so "Amy" finds "Amy发出的红包" and "￥" finds "￥5.00".
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) return root;
        if (root instanceof ViewGroup) {
            // The search is depth-first in child order, and the first match in that order is
            // returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static String shown(View root, String text) {
        // The cast holds because find only ever returns a TextView.
        return ((TextView) await(() -> find(root, text))).getText().toString();
    }

    /** Taps the view showing {@code text}, or the one around it that takes the tap. */
    private static void tap(View root, String text) {
        // After the text is found, the loop climbs to the nearest ancestor with a click listener,
        // since the matched text view may have none of its own; with no such ancestor the climb
        // stops at the window's top view.
        View v = await(() -> find(root, text));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Opens the red packet screen from the chat's "more" panel and sends {@code amount} yuan ({@code count} packets in a group) with {@code password}. */
    private static RedPackageActivity send(TUIChatActivity chat, String count, String amount, String password) {
        // The more button opens the panel whose items include the red packet entry, and tapping it
        // starts RedPackageActivity.
        chat.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.chat_more_btn).performClick();
        tap(chat.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.chat_more_panel), "红包");
        RedPackageActivity red = next(RedPackageActivity.class);
        // Typing and sending before the wallet answer would meet the unknown-balance refusal that
        // anAmountAboveTheBalanceIsRefused checks.
        await(() -> ReflectionHelpers.getField(red, "mWalletId")); // the wallet's answer is in
        // A null count leaves the number field alone, as for a one-to-one packet; group sends put
        // the packet count in it.
        if (count != null) ((EditText) red.findViewById(R.id.edt_red_num)).setText(count);
        ((EditText) red.findViewById(R.id.edt_amount)).setText(amount);
        red.findViewById(R.id.ll_send_red).performClick();
        // The send click opens the pay-password dialog, and the password goes into the latest
        // dialog, so this must come right after the click; a null password is for sends the app
        // refuses before any dialog.
        if (password != null) ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_payPwd)).setText(password);
        return red;
    }

    /** Taps the packet's bubble in {@code chat}; returns the dialog it opened. */
    private static Dialog tapBubble(TUIChatActivity chat) {
        // The dialog shown before the tap is kept so the wait below skips it and returns only a
        // new, showing dialog opened by this tap.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(chat.getWindow().getDecorView(), BLESS);
        return await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
    }

    @Test
    public void aOneToOnePacketIsGrabbedByTheOther() {
        // Amy holds 10000 fen; sending 5 yuan takes 500, leaving 9500, and Ben goes from 0 to 500
        // once he opens it.
        State.User a = user("Amy", 10000), b = user("Ben", 0);
        login(a);
        TUIChatActivity chat = chat(b.userId, false);
        RedPackageActivity red = send(chat, null, "5", "123456");
        await(() -> find(chat.getWindow().getDecorView(), BLESS));
        // Once the bubble shows in the chat, the red packet screen must be finishing.
        assertTrue(red.isFinishing());
        assertEquals(9500, a.balance);

        login(b);
        // Ben opens a chat with Amy as the peer; the bubble's dialog has the open button img_chai,
        // which leads to GrabRedActivity showing the sender and amount.
        tapBubble(chat(a.userId, false)).findViewById(R.id.img_chai).performClick();
        GrabRedActivity grabbed = next(GrabRedActivity.class);
        assertEquals("Amy发出的红包", shown(grabbed.getWindow().getDecorView(), "Amy"));
        assertEquals("￥5.00", shown(grabbed.getWindow().getDecorView(), "￥"));
        assertEquals(500, b.balance);
    }

    @Test
    public void aGroupPacketOfThreeIsGrabbedUntilAllAreTaken() {
        // Cat holds 1000 fen and sends 3 yuan split into 3 packets, leaving 700; Dan, Eve and Fay
        // are the other members.
        State.User a = user("Cat", 1000), b = user("Dan", 0), c = user("Eve", 0), d = user("Fay", 0);
        String group = server.state().im.createGroup(a.userId, "Lunch", "Work", List.of(b.userId, c.userId, d.userId));
        login(a);
        TUIChatActivity chat = chat(group, true);
        send(chat, "3", "3", "123456");
        await(() -> find(chat.getWindow().getDecorView(), BLESS));
        assertEquals(700, a.balance);
        // The sender grabs one packet in the chat already open, then Dan and Eve each log in and
        // open the group chat anew; whatever the split, the three shares total 300 fen, so 700
        // plus them gives 1000.
        for (State.User u : List.of(a, b, c)) {
            if (u != a) login(u);
            tapBubble(u == a ? chat : chat(group, true)).findViewById(R.id.img_chai).performClick();
            next(GrabRedActivity.class);
        }
        assertEquals(1000, a.balance + b.balance + c.balance);

        // Fay comes after all three packets are taken, so her tap opens the "红包已抢完" dialog instead
        // of an open button, and her balance stays 0.
        login(d);
        Dialog taken = tapBubble(chat(group, true));
        assertEquals("红包已抢完", shown(taken.getWindow().getDecorView(), "红包已"));
        taken.findViewById(R.id.tv_detail).performClick();
        // The detail screen reached from that dialog reports 3 of 3 taken and the 3.00 total.
        RedPackageDetailActivity details = next(RedPackageDetailActivity.class);
        assertEquals("已领取3/3个，共3.00元", shown(details.getWindow().getDecorView(), "已领取"));
        assertEquals(0, d.balance);
    }

    @Test
    public void theSenderOpensTheDetailsOfTheirOwnOneToOnePacket() {
        State.User a = user("Gus", 10000), b = user("Hal", 0);
        login(a);
        TUIChatActivity chat = chat(b.userId, false);
        send(chat, null, "2.5", "123456");
        // The sender tapping their own one-to-one bubble leads to RedPackageDetailActivity; 2.5
        // yuan shows as 2.50, with 0 of 1 taken.
        tap(chat.getWindow().getDecorView(), BLESS);
        RedPackageDetailActivity details = next(RedPackageDetailActivity.class);
        assertEquals("已领取0/1个，共2.50元", shown(details.getWindow().getDecorView(), "已领取"));
    }

    @Test
    public void aPacketNotGrabbedIn24HoursExpiresAndGoesBack() throws Exception {
        State.User a = user("Pam", 10000), b = user("Roy", 0);
        login(a);
        TUIChatActivity chat = chat(b.userId, false);
        send(chat, null, "5", "123456");
        await(() -> find(chat.getWindow().getDecorView(), BLESS));
        // Advances the server clock by 1441 minutes, one past 24 × 60 = 1440, so the packet is
        // over its 24-hour limit; the response is not inspected.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(ContantUtils.getBaseUrl() + "/operator/clock/advance"))
                .POST(HttpRequest.BodyPublishers.ofString("{\"minutes\":1441}")).build(), HttpResponse.BodyHandlers.ofString());

        login(b);
        Dialog expired = tapBubble(chat(a.userId, false));
        assertEquals("红包已过期", shown(expired.getWindow().getDecorView(), "红包已"));
        // The 500 fen return to Pam, putting her back at 10000, and Roy receives nothing.
        assertEquals(10000, a.balance);
        assertEquals(0, b.balance);
    }

    @Test
    public void anAmountAboveTheBalanceIsRefused() {
        // Ivy holds 100 fen, that is 1 yuan, so a 5-yuan packet (500 fen) is more than she has.
        State.User a = user("Ivy", 100), b = user("Jon", 0);
        login(a);
        Dialog before = ShadowDialog.getLatestDialog();
        send(chat(b.userId, false), null, "5", null);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the same one as before the send, so no pay-password dialog was
        // opened.
        assertEquals(before, ShadowDialog.getLatestDialog());

        // Tapped before the wallet's answer is in, the balance is unknown and not enough.
        ShadowToast.reset();
        // Built with create() only and tapped at once, without the wait on mWalletId that send
        // does.
        RedPackageActivity early = Robolectric.buildActivity(RedPackageActivity.class,
                new Intent().putExtra("Type", "1").putExtra("SessionId", b.userId)).create().get();
        ((EditText) early.findViewById(R.id.edt_amount)).setText("5");
        early.findViewById(R.id.ll_send_red).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        // Opened through its start helper, which names no chat, the screen shows the group form.
        RedPackageActivity.startActivity(early);
        // The screen started from the early one is picked up through next, which also checks its
        // class.
        assertEquals(View.VISIBLE, next(RedPackageActivity.class).findViewById(R.id.rl_num).getVisibility());
    }

    @Test
    public void aWrongPayPasswordLeavesTheBalance() {
        State.User a = user("Kim", 10000), b = user("Lou", 0);
        login(a);
        TUIChatActivity chat = chat(b.userId, false);
        // 654321 is not Kim's pay password 123456; the check waits until the latest toast is the
        // pay-password error.
        RedPackageActivity red = send(chat, null, "5", "654321");
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10000, a.balance);
        // Nothing is charged, the red packet screen stays open and no message reaches the chat.
        assertTrue(!red.isFinishing() && chat.getMessages().isEmpty());
    }

    @Test
    public void aVoiceRoomInviteOpensTheRoom() {
        State.User a = user("Max", 0), b = user("Ned", 0);
        login(a);
        TUIChatActivity chat = chat(b.userId, false);
        // Posts a custom message whose JSON gives businessID voice_room, room id 8 and a room
        // name; the chat shows it as "[会议]", the text both users look for.
        ChatLayoutSetting.sendRedMessage(ChatMessageBuilder.buildCustomMessage(
                "{\"businessID\":\"voice_room\",\"groupRoomId\":\"8\",\"groupRoomName\":\"读书会\"}", "[会议]", null), false);
        await(() -> find(chat.getWindow().getDecorView(), "[会议]"));

        login(b);
        // Ned taps that message in his chat with Max, and the audience screen shows the room id
        // and name on two lines.
        tap(chat(a.userId, false).getWindow().getDecorView(), "[会议]");
        VoiceRoomAudienceActivity room = next(VoiceRoomAudienceActivity.class);
        assertEquals("语音房 8\n读书会", shown(room.getWindow().getDecorView(), "语音房"));
    }
}
