/*
 * Exercises the friends circle end to end against the stub server: publishing text, picture and
 * video posts, likes, comments and replies, deleting posts and comments, the header background,
 * paging, and failures while the server is down. The helpers log users in through the dev login
 * screen, open the main screen on its circle tab, and poll the post list with await until rows are
 * bound. Most tests set up several users, befriend them in the server state, publish as one and
 * act as another, so each step depends on the session that the previous as call left behind.
 */
package com.pellatra.green.friendscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.maning.imagebrowserlibrary.MNImageBrowserActivity;
import com.pellatra.green.MyApplication;
import com.pellatra.green.R;
import com.pellatra.green.accounts.AccountScreens;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.friendscircle.video.VideoPlayerActivity;
import com.pellatra.green.login.LoginForDevActivity;
import com.pellatra.green.main.MainActivity;
import com.pellatra.green.okhttp.manager.DataManager;
import com.pellatra.green.utils.CheckableImageView;
import com.pellatra.green.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.State;

/** The friends circle: the main screen's tab, one's own and a friend's circle, publishing, the player. */
public class CircleTest extends AccountScreens {

    /**
     * Every user gets the password "secret1", which is what as passes to logIn, so any user
     * created here can be switched to later.
     */
    private static State.User user(String nick, String phone) {
        return server.state().addUser(nick, phone, "secret1", "0", null);
    }

    /**
     * A started activity from the login screen marks the login as finished; calling this again
     * switches the session to another user.
     */
    private static void as(State.User user) {
        LoginForDevActivity login = logIn(user, "secret1");
        await(() -> shadowOf(login).getNextStartedActivity());
    }

    /** The main screen on its friends-circle tab. */
    private static MainActivity tab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.community_btn_group).performClick();
        // The tab click only posts its work; idling the main looper makes the circle tab current
        // before the caller reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The row of the index-th post, scrolled into view. */
    private static View row(Activity screen, int index) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The supplier returns null until the row exists, so await keeps polling while the feed
        // loads. Scrolling first is needed because RecyclerView binds holders only for positions
        // in view; for example, on a 20-item list, index 19 has no holder until it is scrolled to.
        return await(() -> {
            if (list.getAdapter().getItemCount() <= index) return null;
            list.scrollToPosition(index);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
            return holder == null ? null : holder.itemView;
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The comments of a row, as shown. */
    private static String comments(View row) {
        RecyclerView list = row.findViewById(R.id.command_listView);
        StringBuilder b = new StringBuilder();
        // Every child of the comment list is read as a TextView, and a '|' follows each entry. Two
        // comments give "Bob8: 好看|Ann8 回复了 Bob8: 谢谢|"; an empty list gives "".
        for (int i = 0; i < list.getChildCount(); i++) b.append(((TextView) list.getChildAt(i)).getText()).append('|');
        return b.toString();
    }

    /** Types {@code text} into the comment box that is open and sends it. */
    private static void send(String text) {
        // The open comment box is taken to be the newest dialog, so send must come right after the
        // click that opened it, with no other dialog shown in between.
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.comment_et)).setText(text);
        box.findViewById(R.id.send_iv).performClick();
    }

    /** Publishes a text post from the publish screen. */
    private static void publish(String text) {
        FriendsCircleIssueTextActivity issue = Robolectric.buildActivity(FriendsCircleIssueTextActivity.class).setup().get();
        type(issue, R.id.text_edit, text);
        issue.findViewById(R.id.release_btn).performClick();
        // The publish screen finishing is the sign that the post was accepted.
        await(issue::isFinishing);
    }

    @Test
    public void publishTextAndPicturePostsThenSeeThemInTheTab() throws IOException {
        as(user("Ann8", "13980000001"));
        MainActivity main = tab();
        // The issue button opens a choice, and the "image" entry leads to the text-and-picture
        // publish screen.
        main.findViewById(R.id.img_friends_circle_issue).performClick();
        main.findViewById(R.id.image).performClick();
        FriendsCircleIssueTextActivity issue = next(main, FriendsCircleIssueTextActivity.class);
        type(issue, R.id.text_edit, "今天天气很好");
        issue.findViewById(R.id.release_btn).performClick();
        await(issue::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        media("sky.png");
        main.findViewById(R.id.img_friends_circle_issue).performClick();
        main.findViewById(R.id.image).performClick();
        FriendsCircleIssueTextActivity pictures = next(main, FriendsCircleIssueTextActivity.class);
        RecyclerView grid = pictures.findViewById(R.id.grid_view);
        grid.getChildAt(0).findViewById(R.id.add_image_btn).performClick();
        pickNewest(pictures, "确定");
        // The grid starts with only the add cell, so two children means one picture has been
        // added.
        await(() -> grid.getChildCount() == 2);
        pictures.findViewById(R.id.release_btn).performClick();
        await(pictures::isFinishing);

        MainActivity again = main;
        // Loading row 1 first waits until both posts are listed. Newest comes first, so row 0 is
        // the picture post with an empty body and row 1 is the text post.
        row(again, 1);
        View newest = row(again, 0);
        assertEquals("", text(newest, R.id.body_tv));
        assertEquals("今天天气很好", text(row(again, 1), R.id.body_tv));
        RecyclerView images = newest.findViewById(R.id.discover_image_rv);
        await(() -> images.getChildCount() == 1);
        images.getChildAt(0).findViewById(R.id.image).performClick();
        MNImageBrowserActivity browser = next(again, MNImageBrowserActivity.class);
        // A single picture gives the indicator "1/1".
        assertEquals("1/1", ((TextView) browser.findViewById(R.id.tv_number_indicator)).getText().toString());
    }

    @Test
    public void likeThenUnlikeChangesTheCount() {
        State.User ann = user("Ann8", "13980000002"), bob = user("Bob8", "13980000003");
        // Befriending lets each user see the other's posts in the tab.
        server.state().im.befriend(ann.userId, bob.userId);
        as(ann);
        publish("周末去爬山");
        as(bob);
        MainActivity main = tab();
        row(main, 0).findViewById(R.id.llThumb).performClick();
        // Liking is a server round trip, so the count is awaited rather than read at once.
        await(() -> text(row(main, 0), R.id.tvThumb).equals("1"));
        assertEquals("Bob8", text(row(main, 0), R.id.multi_praise_tv));
        assertTrue(((CheckableImageView) row(main, 0).findViewById(R.id.ivThumb)).isChecked());
        row(main, 0).findViewById(R.id.llThumb).performClick();
        await(() -> text(row(main, 0), R.id.tvThumb).equals("0"));
        assertFalse(((CheckableImageView) row(main, 0).findViewById(R.id.ivThumb)).isChecked());

        // This second user shares Ann's nickname. After their like, Ann sees a count of 1 but an
        // unchecked thumb, because the liked state must follow the user and not the nickname.
        State.User namesake = user("Ann8", "13980000015");
        server.state().im.befriend(ann.userId, namesake.userId);
        as(namesake);
        MainActivity theirs = tab();
        row(theirs, 0).findViewById(R.id.llThumb).performClick();
        await(() -> text(row(theirs, 0), R.id.tvThumb).equals("1"));
        as(ann);
        MainActivity anns = tab();
        await(() -> text(row(anns, 0), R.id.tvThumb).equals("1"));
        assertFalse(((CheckableImageView) row(anns, 0).findViewById(R.id.ivThumb)).isChecked());
    }

    @Test
    public void commentReplyAndDeleteOwnReplyBetweenTwoUsers() {
        State.User ann = user("Ann8", "13980000004"), bob = user("Bob8", "13980000005");
        server.state().im.befriend(ann.userId, bob.userId);
        as(ann);
        publish("新买的相机");
        as(bob);
        MainActivity bobs = tab();
        row(bobs, 0).findViewById(R.id.llComment).performClick();
        send("好看");
        // A comment shows as "nick: text" and a reply as "replier 回复了 target: text"; the helper
        // appends '|' after each.
        await(() -> comments(row(bobs, 0)).equals("Bob8: 好看|"));

        as(ann);
        MainActivity anns = tab();
        await(() -> comments(row(anns, 0)).equals("Bob8: 好看|"));
        ((RecyclerView) row(anns, 0).findViewById(R.id.command_listView)).getChildAt(0).performClick();
        send("谢谢");
        await(() -> comments(row(anns, 0)).equals("Bob8: 好看|Ann8 回复了 Bob8: 谢谢|"));
        // Ann cannot long-press Bob's comment (the call returns false), but a long press on her
        // own reply opens the confirm dialog that deletes it.
        assertFalse(((RecyclerView) row(anns, 0).findViewById(R.id.command_listView)).getChildAt(0).performLongClick());
        ((RecyclerView) row(anns, 0).findViewById(R.id.command_listView)).getChildAt(1).performLongClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        await(() -> comments(row(anns, 0)).equals("Bob8: 好看|"));
    }

    @Test
    public void deleteOwnPostWhileAFriendsPostHasNoDelete() {
        State.User ann = user("Ann8", "13980000006"), bob = user("Bob8", "13980000007");
        server.state().im.befriend(ann.userId, bob.userId);
        as(bob);
        publish("Bob 的动态");
        as(ann);
        publish("Ann 的动态");
        MainActivity main = tab();
        // Ann's own post is newest, so it is row 0 and offers delete; Bob's post in row 1 hides
        // it.
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.delete_tv).getVisibility());
        assertEquals(View.GONE, row(main, 1).findViewById(R.id.delete_tv).getVisibility());
        row(main, 0).findViewById(R.id.delete_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // The count dropping to 1 shows the delete went through on the server and the list was
        // updated.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Bob 的动态", text(row(main, 0), R.id.body_tv));
    }

    @Test
    public void longPressTheHeaderSetsTheBackground() throws IOException {
        as(user("Ann8", "13980000008"));
        media("beach.png");
        MainActivity main = tab();
        ImageView background = main.findViewById(R.id.img_friends_circle);
        background.performLongClick();
        pickNewest(main, "确定");
        // await returns only once the header ImageView has a drawable, meaning the picked picture
        // was applied.
        await(background::getDrawable);
    }

    @Test
    public void friendsCircleFromAnAvatarRepliesToItsSecondComment() {
        State.User ann = user("Ann8", "13980000009"), bob = user("Bob8", "13980000010");
        server.state().im.befriend(ann.userId, bob.userId);
        as(ann);
        publish("我的第一条");
        MainActivity anns = tab();
        // Each comment is awaited before the next is sent, so "一" and "二" end up in that order and
        // the second comment is Ann's "二".
        for (String c : new String[]{"一", "二"}) {
            row(anns, 0).findViewById(R.id.llComment).performClick();
            send(c);
            await(() -> comments(row(anns, 0)).endsWith("Ann8: " + c + "|"));
        }
        as(bob);
        MainActivity bobs = tab();
        row(bobs, 0).findViewById(R.id.avatar_img).performClick();
        DiscoverActivity circle = next(bobs, DiscoverActivity.class);
        // Tapping the avatar opens the author's circle with the author's user id as "UID".
        assertEquals(ann.userId, circle.getIntent().getStringExtra("UID"));
        await(() -> text(circle, R.id.tv_nickname).equals("Ann8"));
        // On someone else's circle the publish button is gone.
        assertEquals(View.GONE, circle.findViewById(R.id.img_friends_circle_issue).getVisibility());
        ((RecyclerView) row(circle, 0).findViewById(R.id.command_listView)).getChildAt(1).performClick();
        send("顶");
        // Clicking Ann's second comment makes Bob's reply target Ann.
        await(() -> comments(row(circle, 0)).endsWith("Bob8 回复了 Ann8: 顶|"));
    }

    @Test
    public void videoPostFromOwnCircleOpensThePlayerWithItsUrl() throws IOException {
        State.User ann = user("Ann8", "13980000011");
        as(ann);
        publish("先发一条文字");
        File clip = media("clip.mp4");
        // UID set to the user's own id with TYPE 0 opens the user's own circle, where the publish
        // button is available.
        DiscoverActivity circle = Robolectric.buildActivity(DiscoverActivity.class,
                new Intent().putExtra("UID", ann.userId).putExtra("TYPE", 0)).setup().get();
        // Waiting for the existing text post first ensures that the video post later shows as a
        // new row 0.
        row(circle, 0);
        circle.findViewById(R.id.img_friends_circle_issue).performClick();
        circle.findViewById(R.id.video).performClick();
        FriendsCircleIssueVideoActivity issue = next(circle, FriendsCircleIssueVideoActivity.class);
        RecyclerView grid = issue.findViewById(R.id.grid_view);
        grid.getChildAt(0).findViewById(R.id.add_image_btn).performClick();
        pickNewest(issue, "确定");
        await(() -> grid.getChildCount() == 2);
        issue.findViewById(R.id.release_btn).performClick();
        await(issue::isFinishing);

        // The supplier returns null until row 0 has exactly one media cell, so the result is the
        // video post's cell list.
        RecyclerView cells = await(() -> {
            RecyclerView rv = row(circle, 0).findViewById(R.id.discover_image_rv);
            return rv.getChildCount() == 1 ? rv : null;
        });
        assertEquals(View.VISIBLE, cells.getChildAt(0).findViewById(R.id.discover_image_im).getVisibility());
        cells.getChildAt(0).findViewById(R.id.image).performClick();
        // Storage permissions are granted before the player is built, so its save button can write
        // to the public Downloads folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoPlayerActivity player = next(circle, VideoPlayerActivity.class);
        String url = player.getIntent().getStringExtra("EXTRA_VIDEO_URL");
        // The player gets a URL under the server's /files/ path that ends with the uploaded file's
        // name.
        assertTrue(url, url.startsWith(ContantUtils.getResUrl("/files/")) && url.endsWith("clip.mp4"));
        ViewGroup view = player.findViewById(R.id.video_player);
        // The VideoView inside the player container is given that same URL.
        assertEquals(url, shadowOf((VideoView) view.getChildAt(0)).getVideoURIString());
        player.findViewById(R.id.save).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "clip.mp4");
        // The download is complete once the saved copy has the same length as the original clip.
        await(() -> saved.length() == clip.length());
    }

    /** Picks a file in the picker that {@code host} opened; its upload fails and the upload dialog closes. */
    private static void uploadFails(Activity host) {
        // Resetting first makes getLatestDialog return the upload dialog from this pick rather
        // than an earlier dialog.
        ShadowDialog.reset();
        pickNewest(host, "确定");
        Dialog upload = await(ShadowDialog::getLatestDialog);
        // The dialog closing after the failed upload is what frees the screen again.
        await(() -> !upload.isShowing());
    }

    @Test
    public void whileTheServerIsDownFailedPagesAndUploadsAreToldAndReleaseTheScreen() throws IOException {
        State.User ann = user("Ann8", "13980000016");
        as(ann);
        DataManager manager = new DataManager(RuntimeEnvironment.getApplication());
        // 41 posts in pages of 20 give 20, then 40, and leave one more, so each list still has a
        // further page to request once the server is down. blockingFirst makes each save finish
        // before the next one starts.
        for (int i = 0; i < 41; i++) manager.saveCircle(1, "第" + i + "条", "", "2").blockingFirst();
        media("sea.png");
        media("sea.mp4");
        Activity[] lists = {tab(), Robolectric.buildActivity(MeDiscoverActivity.class).setup().get(),
                Robolectric.buildActivity(DiscoverActivity.class, new Intent().putExtra("UID", ann.userId).putExtra("TYPE", 0)).setup().get()};
        for (Activity screen : lists) {
            RecyclerView list = screen.findViewById(R.id.recyclerview);
            // All three lists start with a first page of 20.
            await(() -> list.getAdapter().getItemCount() == 20);
        }
        // Only the two circle screens are paged to 40 here; the tab stays at 20, so its next page
        // is requested only in the server-down block.
        for (Activity screen : new Activity[]{lists[1], lists[2]}) {
            RecyclerView list = screen.findViewById(R.id.recyclerview);
            // The flag is taken before scrolling so that the growth past 20 caused by the scroll
            // can set it.
            boolean[] told = toldPast(list, 20);
            row(screen, 19);
            await(() -> list.getAdapter().getItemCount() == 40);
            assertTrue(told[0]);
        }
        Activity[] uploads = {Robolectric.buildActivity(FriendsCircleIssueTextActivity.class).setup().get(),
                Robolectric.buildActivity(FriendsCircleIssueVideoActivity.class).setup().get()};
        withServerDown(() -> {
            for (Activity screen : lists) {
                ShadowToast.reset();
                // Scrolling to the last row asks for the next page, and with the server down that
                // request must end in a toast starting with "请求失败". The toast is reset first so
                // that only this screen's toast counts.
                row(screen, ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount() - 1);
                assertTrue(await(ShadowToast::getTextOfLatestToast).startsWith("请求失败"));
            }
            for (Activity issue : uploads) {
                ((RecyclerView) issue.findViewById(R.id.grid_view)).getChildAt(0).findViewById(R.id.add_image_btn).performClick();
                uploadFails(issue);
            }
            // A long press on the header of the user's own circle starts a background upload,
            // which must fail the same way.
            lists[1].findViewById(R.id.img_friends_circle).performLongClick();
            uploadFails(lists[1]);
        });
    }

    @Test
    public void publishingNothingShowsTheHint() {
        as(user("Ann8", "13980000012"));
        FriendsCircleIssueTextActivity issue = Robolectric.buildActivity(FriendsCircleIssueTextActivity.class).setup().get();
        issue.findViewById(R.id.release_btn).performClick();
        // With neither text nor pictures, release shows this hint and the screen stays open.
        assertEquals("请填写或选择图文！", ShadowToast.getTextOfLatestToast());
        assertFalse(issue.isFinishing());
    }

    @Test
    public void likeInMyCircleKeepsOneRowAndDeletingTheOnlyPostEmptiesIt() {
        as(user("Ann8", "13980000013"));
        publish("只有一条");
        Activity circle = Robolectric.buildActivity(MeDiscoverActivity.class).setup().get();
        row(circle, 0);
        // Idling after the first load lets pending UI work settle before the like is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        row(circle, 0).findViewById(R.id.llThumb).performClick();
        await(() -> text(row(circle, 0), R.id.tvThumb).equals("1"));
        // Liking must update the row in place without adding a second row.
        assertEquals(1, ((RecyclerView) circle.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        row(circle, 0).findViewById(R.id.delete_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ((RecyclerView) circle.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void sessionEndedElsewhereTakesTheTabBackToLogin() throws IOException {
        as(user("Ann8", "13980000014"));
        // The session token is read from shared preferences under "token", with "" when it is
        // missing.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        // Logging out directly on the server, with the token in the EtalkToken header, ends the
        // session without the app knowing.
        new OkHttpClient().newCall(new Request.Builder().url(ContantUtils.getConfig().getSer_base_url() + "auth/app/logout")
                .header("EtalkToken", token).post(RequestBody.create(MediaType.parse("application/json"), "{}")).build()).execute().close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.community_btn_group).performClick();
        // Opening the circle tab then meets the ended session, and the app starts the login screen
        // with LOGOUT set.
        Intent login = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(LoginForDevActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("LOGOUT", false));
    }
}
