/*
 * Runs the IM flows against the stub server the way a user does them: adding a friend by number
 * and chatting, customer service, group QR codes, muting, group owner transfer, and red-packet
 * messages. login goes through the splash screen once per test and then through the login screen,
 * and next builds whatever activity the app last started, so tests move between screens by text
 * taps rather than by direct calls. find lays out RecyclerViews so their rows exist before it
 * searches for a view by its exact text. Results are checked both on screen and in the server
 * state.
 */
package com.pellatra.green.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pellatra.green.R;
import com.pellatra.green.ServerTest;
import com.pellatra.green.customer.CustomerServiceActivity;
import com.pellatra.green.customer.mvp.CustomerServiceModel;
import com.pellatra.green.login.LoginForDevActivity;
import com.pellatra.green.main.MainActivity;
import com.pellatra.green.main.SearchFriendActivity;
import com.pellatra.green.main.mvp.GroupModel;
import com.pellatra.green.okhttp.manager.DataManager;
import com.pellatra.green.splash.SplashActivity;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.RedPackageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIChatActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.setting.ChatLayoutSetting;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.FriendProfileActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.NewFriendActivity;
import com.tencent.qcloud.tuikit.tuigroup.classicui.page.GroupQrActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import stubserver.State;

public class ImTest extends ServerTest {
    /**
     * The static counter is shared by every test in the class, so phone numbers never repeat.
     * JUnit creates a new instance for each test, so started begins as false in each one.
     */
    private static int phones;
    private boolean started;

    private State.User user(String nick) {
        // Numbers are "1370000" plus 1000 + n, for example 0 gives "13700001000" and 1 gives
        // "13700001001".
        return server.state().addUser(nick, "1370000" + (1000 + phones++), "pw123456", "0", null);
    }

    /** Logs in as a user does: from the launcher, later from the login screen; returns the main screen. */
    private MainActivity login(State.User u) {
        LoginForDevActivity login;
        // After the first login the splash is not replayed; the login screen is opened directly
        // with LOGOUT set, as after signing out.
        if (started) {
            login = Robolectric.buildActivity(LoginForDevActivity.class, new Intent().putExtra("LOGOUT", true)).setup().get();
        } else {
            started = true;
            // The splash is built by name with no type check, and the app must then start the
            // login screen.
            next(SplashActivity.class.getName(), null);
            login = next(LoginForDevActivity.class);
        }
        ((EditText) login.findViewById(R.id.login_user)).setText(u.phone);
        ((EditText) login.findViewById(R.id.login_password)).setText("pw123456");
        login.findViewById(R.id.login_btn).performClick();
        return next(MainActivity.class);
    }

    /** Starts the next activity the app opened (or {@code start} itself when given a name), which must be {@code type}. */
    private <T extends Activity> T next(Class<T> type) {
        return type.cast(next(null, type));
    }

    private Activity next(String start, Class<?> type) {
        // With a name, the intent is built directly. Otherwise it waits for the application's next
        // started activity, which catches starts made from any screen.
        Intent intent = start != null ? new Intent().setClassName(RuntimeEnvironment.getApplication(), start)
                : await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        if (type != null) assertEquals(type.getName(), intent.getComponent().getClassName());
        try {
            // The activity is built from the same intent, so the extras the app set reach it.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view under {@code root} (laid out first) showing {@code text}, or null. */
    private static View find(View root, String text) {
        // Gone and invisible subtrees are skipped entirely, so hidden text never matches.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof RecyclerView) {
            // RecyclerView creates row views only during layout, so measuring and laying it out at
            // 1080x1920 gives it children to search; rows below that height are not found.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        // Only an exact match of the whole shown text counts, not a substring.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            // The search is depth-first in child order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static View await(Activity a, String text) {
        // Polls the whole window until some view shows the text, then returns it.
        return await(() -> find(a.getWindow().getDecorView(), text));
    }

    /** Taps {@code text}: the view showing it, or the row around it that takes the tap. */
    private static void tap(Activity a, String text) {
        View v = await(a, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static void send(TUIChatActivity chat, String text) {
        ((EditText) chat.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.chat_message_input)).setText(text);
        chat.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.chat_send_btn).performClick();
    }

    private static TUIChatActivity chat(String id, boolean group) {
        // The chat is opened directly by conversation id, with a flag saying whether the id is a
        // group.
        return Robolectric.buildActivity(TUIChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), TUIChatActivity.class)
                .putExtra(TUIChatActivity.CHAT_ID, id).putExtra(TUIChatActivity.IS_GROUP, group)).setup().get();
    }

    private FriendProfileActivity groupProfile(String groupId) {
        // A GroupInfo carrying only the id is passed as "content", which is enough for the profile
        // screen to show that group.
        GroupInfo group = new GroupInfo();
        group.setId(groupId);
        return Robolectric.buildActivity(FriendProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendProfileActivity.class).putExtra("content", group)).setup().get();
    }

    @Test
    public void addedByNumberTheOtherAgreesAndTheyChat() {
        State.User a = user("Amy"), b = user("Ben");
        MainActivity main = login(a);
        tap(main, "添加好友");
        SearchFriendActivity search = next(SearchFriendActivity.class);
        ((EditText) search.findViewById(com.pellatra.green.baselib.R.id.search_friend_input)).setText(b.userNo);
        search.findViewById(com.pellatra.green.baselib.R.id.search_friend_btn).performClick();
        FriendProfileActivity profile = next(FriendProfileActivity.class);
        tap(profile, "加为好友");
        // The toast confirms that the request reached the server.
        assertEquals("好友申请已发送", await(ShadowToast::getTextOfLatestToast));

        main = login(b);
        tap(main, "通讯录");
        tap(main, "新的朋友");
        NewFriendActivity applications = next(NewFriendActivity.class);
        // Waiting for Amy's application to be listed ensures that "同意" belongs to her row.
        await(applications, "Amy");
        tap(applications, "同意");
        await(applications, "已同意");
        // Agreeing must make them friends in the server state, not just on screen.
        assertTrue(server.state().im.areFriends(a.userId, b.userId));

        tap(main, "消息");
        tap(main, "通讯录");
        tap(main, "Amy");
        tap(next(FriendProfileActivity.class), "发送消息");
        send(next(TUIChatActivity.class), "hello Amy");
        // The text must reach the server's record of the conversation between the two users.
        await(() -> server.state().im.texts(a.userId, b.userId, null).contains("hello Amy"));

        main = login(a);
        // Amy's conversation list shows Ben's last message, and tapping it must open the chat with
        // Ben.
        tap(main, "hello Amy");
        TUIChatActivity chat = next(TUIChatActivity.class);
        assertEquals(b.userId, chat.getChatId());
        await(chat, "hello Amy");
        send(chat, "hi Ben");
        await(chat, "hi Ben");
        // The server keeps both texts in sending order.
        assertEquals(List.of("hello Amy", "hi Ben"), server.state().im.texts(a.userId, b.userId, null));
    }

    @Test
    public void anUnknownNumberShowsThePresentersErrorAfterASearchScreenWasLeft() {
        login(user("Cat"));
        // A search screen is created and destroyed first, so the error must still reach the
        // second, live screen.
        Robolectric.buildActivity(SearchFriendActivity.class).setup().destroy();
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        ((EditText) search.findViewById(com.pellatra.green.baselib.R.id.search_friend_input)).setText("99999999");
        search.findViewById(com.pellatra.green.baselib.R.id.search_friend_btn).performClick();
        assertEquals("用户不存在", await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void customerServiceOpensAChatWithAServiceAccount() {
        State.User u = user("Dan");
        login(u);
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        await(service, "在线客服");
        // A success response is fed straight into the screen's onSuccess callback before the
        // service entry is tapped.
        service.onSuccess(new Gson().fromJson("{\"code\":200,\"msg\":\"ok\"}", CustomerServiceModel.class));
        tap(service, "在线客服");
        // The chat opens with the server's first service account, and the two users are friends
        // afterwards.
        String kefu = server.state().im.kefu().get(0);
        assertEquals(kefu, next(TUIChatActivity.class).getChatId());
        assertTrue(server.state().im.areFriends(u.userId, kefu));
    }

    /**
     * Native graphics give real bitmap pixels, which the QR decoding and the centre colour check
     * need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGroupQrCodeDecodesToTheGroupsCode() throws Exception {
        State.User owner = user("Eve"), member = user("Fay");
        String groupId = server.state().im.createGroup(owner.userId, "Garden", "Work", List.of(member.userId));
        login(member);
        GroupQrActivity qr = groupQr(groupId);
        String text = decode(qrBitmap(qr));
        // The decoded text must carry the group id, the appMark parameter, qRType=2 and the
        // group's type.
        assertTrue(text, text.contains("?groupId=" + groupId + "&appMark="));
        assertTrue(text, text.contains("&qRType=2&groupType=Work"));
        tap(qr, "保存到相册");
        assertEquals("截图已保存至相册~", await(ShadowToast::getTextOfLatestToast));

        // A face path to a missing file must still yield a decodable code.
        server.state().im.group(groupId).face = "/files/0/gone.png";
        assertTrue(decode(qrBitmap(groupQr(groupId))).contains("?groupId=" + groupId));

        // A 200x200 solid red PNG is uploaded through the app's own upload call, and its URL
        // becomes the group face. A red centre pixel shows that the face is drawn in the middle of
        // the code.
        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.state().im.group(groupId).face = new DataManager(RuntimeEnvironment.getApplication()).uploadfile(MultipartBody.Part.createFormData("file", "face.png",
                RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))).blockingFirst().getData().getUrl();
        Bitmap withFace = qrBitmap(groupQr(groupId));
        assertEquals(Color.RED, withFace.getPixel(withFace.getWidth() / 2, withFace.getHeight() / 2));
    }

    private GroupQrActivity groupQr(String groupId) {
        // Reached the way a user gets there: the group profile's "群二维码" entry.
        tap(groupProfile(groupId), "群二维码");
        return next(GroupQrActivity.class);
    }

    private static Bitmap qrBitmap(GroupQrActivity qr) {
        ImageView image = qr.findViewById(R.id.img_qrcode);
        // Waits until the image has a drawable; it is expected to be a BitmapDrawable.
        return ((BitmapDrawable) await(image::getDrawable)).getBitmap();
    }

    @Test
    public void aMutedMembersMessageIsRefused() {
        State.User owner = user("Gus"), member = user("Hal");
        String groupId = server.state().im.createGroup(owner.userId, "Quiet", "Work", List.of(member.userId));
        login(owner);
        tap(groupProfile(groupId), "Hal");
        // Tapping the member opens a mute dialog, where tv_week is picked.
        ShadowDialog.getLatestDialog().findViewById(com.tencent.qcloud.tuikit.tuigroup.R.id.tv_week).performClick();
        await(() -> server.state().im.group(groupId).members.get(member.userId).muteUntil > System.currentTimeMillis());
        long left = server.state().im.group(groupId).members.get(member.userId).muteUntil - System.currentTimeMillis();
        // One week is 7 × 24 × 3600 = 604800 seconds; the remaining mute must match it within 60
        // seconds.
        assertEquals(7 * 24 * 3600, left / 1000, 60);

        login(member);
        TUIChatActivity chat = chat(groupId, true);
        send(chat, "may I?");
        await(() -> "您已被禁言".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal toast, idling lets pending UI work run before the message list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The refused message must appear neither in the chat nor on the server.
        assertTrue(chat.getMessages().isEmpty());
        assertTrue(server.state().im.texts(null, null, groupId).isEmpty());
    }

    @Test
    public void aGroupCallAnswersWithTheServersCodeAndMessage() {
        State.User owner = user("Kim"), member = user("Lou");
        String groupId = server.state().im.createGroup(owner.userId, "Hand", "Work", List.of(member.userId));
        login(member);
        // A non-owner's transfer is answered with the server's code 500 and its message, passed
        // through unchanged.
        GroupModel refused = new DataManager(RuntimeEnvironment.getApplication()).transferGroupOwner(groupId, member.userId).blockingFirst();
        assertEquals(500, refused.getCode());
        assertEquals("只有群主才能操作", refused.getMsg());
        login(owner);
        // The same call made by the owner succeeds and moves ownership to the member.
        assertEquals(200, new DataManager(RuntimeEnvironment.getApplication()).transferGroupOwner(groupId, member.userId).blockingFirst().getCode());
        assertEquals(member.userId, server.state().im.group(groupId).owner);
    }

    @Test
    public void aRedPacketMessageShowsItsBlessInTheRedBubble() {
        State.User a = user("Ivy"), b = user("Jon");
        login(a);
        TUIChatActivity chat = chat(b.userId, false);
        // A custom red-packet message is built from JSON with its bless text and sent through the
        // chat settings.
        ChatLayoutSetting.sendRedMessage(ChatMessageBuilder.buildCustomMessage("{\"businessID\":\"red_bag\",\"type\":\"redPackage\","
                + "\"data\":{\"id\":7,\"uid\":" + a.userId + ",\"bless\":\"恭喜发财\",\"cnyAcount\":100}}", "红包", null), false);
        await(chat, "恭喜发财");
        // With data as an empty string, the built bean has no judge value.
        assertNull(((RedPackageMessageBean) ChatMessageBuilder.buildCustomMessage("{\"businessID\":\"red_bag\",\"data\":\"\"}", "红包", null)).getJudge());

        login(b);
        // On the receiving side, the bless text's parent must use the left-hand red bubble
        // background.
        View bless = await(chat(a.userId, false), "恭喜发财");
        assertEquals(com.tencent.qcloud.tuikit.tuichat.R.drawable.bg_left_red, shadowOf(((View) bless.getParent()).getBackground()).getCreatedFromResId());
    }
}
