/*
 * Covers favourites and the search of chat history across the chat screen, the user's favourites
 * list (MyCollectActivity), the picker a chat opens from its "more" panel (CollectActivity) and
 * SearchHistoryActivity. Users are created on the server, befriended in its IM state and logged in
 * with `as`. Messages are sent and collected through the chat UI, so each favourite is made the
 * way a user would make it. Views are located by their exact text with `find`, which lays out
 * every RecyclerView it passes so that rows get bound, and `await(Activity, String)` repeats that
 * search until the text appears. Failure paths stop the backend with `withServerDown` and expect a
 * toast starting with "请求失败".
 */
package com.pellatra.green.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.maning.imagebrowserlibrary.MNImageBrowserActivity;
import com.pellatra.green.R;
import com.pellatra.green.accounts.AccountScreens;
import com.pellatra.green.friendscircle.video.VideoPlayerActivity;
import com.pellatra.green.okhttp.manager.DataManager;
import com.pellatra.green.search.ChatRecordFilesActivity;
import com.pellatra.green.search.SearchHistoryActivity;
import com.pellatra.green.search.SearchHistoryNullFragment;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import stubserver.State;

/** Favourites from the chat's long-press menu, the favourites picker of a chat, the search of a chat's history. */
public class FavouritesTest extends AccountScreens {

    /**
     * Every user gets the password secret1, which `as` relies on.
     */
    private static State.User user(String nick, String phone) {
        return server.state().addUser(nick, phone, "secret1", "0", null);
    }

    /**
     * The login counts as done once the login screen starts its next screen; that next screen is
     * never built.
     */
    private static void as(State.User user) {
        Activity login = logIn(user, "secret1");
        await(() -> shadowOf(login).getNextStartedActivity());
    }

    /**
     * The peer's user id is passed as the chat id.
     */
    private static TUIChatActivity chat(String id) {
        return Robolectric.buildActivity(TUIChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), TUIChatActivity.class)
                .putExtra(TUIChatActivity.CHAT_ID, id)).setup().get();
    }

    private static void send(TUIChatActivity chat, String text) {
        ((EditText) chat.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.chat_message_input)).setText(text);
        chat.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.chat_send_btn).performClick();
        // Returns only once the text is on screen, so the message exists in the list before any
        // long press.
        await(chat, text);
    }

    /** The view under {@code root} showing {@code text}, or null (lists are laid out first). */
    private static View find(View root, String text) {
        // Invisible subtrees are skipped, so text on a hidden view counts as absent.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Laying the list out first makes it create its visible rows as children, which the loop
        // below then searches.
        if (root instanceof RecyclerView) layOut(root);
        // contentEquals compares the whole text, so a view whose text only contains the string
        // does not match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        // The ViewGroup check sits in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Overloads the inherited await: a null result keeps the looper idling until the view exists
     * or ten seconds pass.
     */
    private static View await(Activity a, String text) {
        return await(() -> find(a.getWindow().getDecorView(), text));
    }

    /** Long-presses the view showing {@code text} (or the row around it that takes it). */
    private static void longPress(Activity a, String text) {
        View v = await(a, text);
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performLongClick();
    }

    /** Long-presses a message of the chat and picks "收藏". */
    private static void collect(TUIChatActivity chat, String text) {
        // Clears the last toast so that the await below can only see a toast shown by this
        // favourite.
        ShadowToast.reset();
        longPress(chat, text);
        // Relies on the favourite entry being the first item of the long-press menu.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("收藏成功", await(ShadowToast::getTextOfLatestToast));
    }

    private static void more(TUIChatActivity chat, String entry) {
        chat.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.chat_more_btn).performClick();
        // The entry of the "more" panel is found by its label and then tapped.
        await(chat, entry).performClick();
    }

    @Test
    public void aTextMessageAddedToFavouritesIsListedThenDeleted() {
        State.User a = user("Ada11", "13911000001"), b = user("Bo11", "13911000002");
        server.state().im.befriend(a.userId, b.userId);
        as(a);
        TUIChatActivity chat = chat(b.userId);
        send(chat, "apple pie recipe");
        collect(chat, "apple pie recipe");

        // Opens the list through its static starter with false; next then builds the screen that
        // was started.
        MyCollectActivity.startActivity(chat, false);
        MyCollectActivity mine = next(chat, MyCollectActivity.class);
        // Waits for the favourite's source line, which names the sender by nickname.
        await(mine, "来自：Ada11");
        longPress(mine, "apple pie recipe");
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否删除该条收藏？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete counts as done only once the text is gone from the laid-out list.
        await(() -> find(mine.getWindow().getDecorView(), "apple pie recipe") == null);
    }

    /** Shows the last row of {@code list}, where the next page is asked for. */
    private static void showLast(RecyclerView list) {
        // Scrolling to the last index and laying out binds the last row, which is where the screen
        // asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOut(list);
    }

    @Test
    public void theNextPageOfFavouritesShowsAndAFailedPageIsToldAndAskedForAgain() throws IOException {
        State.User a = user("Gil11", "13911000061");
        as(a);
        DataManager manager = new DataManager(RuntimeEnvironment.getApplication());
        // blockingFirst waits for each insert to finish. The screens are expected to show 20
        // items, then 40 after the next page, with the 41st item keeping a further page available.
        for (int i = 0; i < 41; i++) manager.addCollectModelService("TIMTextElem", "1", a.userId, "note " + i, "n" + i).blockingFirst();
        MyCollectActivity mine = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        CollectActivity picker = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // The user's list and the chat's picker page the same way, so both go through the same
        // steps.
        for (Activity screen : new Activity[]{mine, picker}) {
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            // The observer is registered before the first page arrives, so it sees the change that
            // raises the count past 20.
            boolean[] told = toldPast(list, 20);
            await(() -> list.getAdapter().getItemCount() == 20);
            showLast(list);
            await(() -> list.getAdapter().getItemCount() == 40);
            // The adapter must have been notified while it held more than 20 items, so a silent
            // count change would fail here.
            assertTrue(told[0]);
        }
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        withServerDown(() -> {
            // A second attempt shows that after a failure the same page is asked for again, and
            // the failure is told again.
            for (int attempt = 0; attempt < 2; attempt++) {
                ShadowToast.reset();
                // Going back to the top before showing the last row makes each attempt a fresh
                // scroll to the end.
                list.scrollToPosition(0);
                layOut(list);
                showLast(list);
                assertTrue(await(ShadowToast::getTextOfLatestToast).startsWith("请求失败"));
            }
        });
    }

    @Test
    public void aSearchThatFailsSaysSo() throws IOException {
        as(user("Hal11", "13911000071"));
        withServerDown(() -> {
            // The search runs once for each chat mode, each time on a new screen with the backend
            // down.
            for (String chatmode : new String[]{"1", "2"}) {
                ShadowToast.reset();
                SearchHistoryActivity search = Robolectric.buildActivity(SearchHistoryActivity.class, new Intent().putExtra("friendUid", "1")
                        .putExtra("txGroupId", "g1").putExtra("contenttype", "TIMTextElem").putExtra("chatmode", chatmode)).setup().get();
                // Typing alone has to start the search, since no button is tapped.
                type(search, R.id.et_input, "noon");
                assertTrue(await(ShadowToast::getTextOfLatestToast).startsWith("请求失败"));
            }
        });
    }

    @Test
    public void aFavouritePickedInAChatIsSentThere() {
        State.User a = user("Ann11", "13911000011"), b = user("Ben11", "13911000012"), c = user("Cy11", "13911000013");
        server.state().im.befriend(a.userId, b.userId);
        server.state().im.befriend(a.userId, c.userId);
        as(a);
        TUIChatActivity withB = chat(b.userId);
        send(withB, "meet at the gate");
        collect(withB, "meet at the gate");

        TUIChatActivity withC = chat(c.userId);
        more(withC, "收藏");
        CollectActivity picker = next(withC, CollectActivity.class);
        await(picker, "meet at the gate").performClick();
        // The server's IM texts between the two users must contain the message, so the picker
        // really sent it rather than only showing it.
        await(() -> server.state().im.texts(a.userId, c.userId, null).contains("meet at the gate"));
        await(withC, "meet at the gate");
        // The picker must finish itself after sending.
        assertTrue(picker.isFinishing());
    }

    /** Row {@code position} of the list {@code listId} of {@code a}, once it is laid out. */
    private static View row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        // Lays the list out on every attempt, since rows can arrive after the first pass; the
        // holder stays null until that position is bound.
        return await(() -> {
            layOut(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    /** Picks the newest file of the album in the chat's "more" panel; returns the message it sent. */
    private static TUIMessageBean sendFromAlbum(TUIChatActivity chat) {
        more(chat, "相册");
        pickNewest(chat, "确定(1/1)");
        // The message list starts empty in this chat, so index 0 is the message just sent.
        await(() -> !chat.getMessages().isEmpty());
        return chat.getMessages().get(0);
    }

    /** Long-presses the first message's bubble and picks "收藏". */
    private static void collectFirst(TUIChatActivity chat) {
        // The long press goes to the content frame inside the first row's bubble.
        row(chat, com.tencent.qcloud.tuikit.tuichat.R.id.chat_message_list, 0).findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.msg_content_fl).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("收藏成功", await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void aPictureFromTheAlbumIsCollectedViewedAndSentFromTheFavourites() throws IOException {
        State.User a = user("Ali11", "13911000041"), b = user("Bea11", "13911000042"), c = user("Cid11", "13911000043");
        server.state().im.befriend(a.userId, b.userId);
        server.state().im.befriend(a.userId, c.userId);
        as(a);
        media("leaf.png");
        TUIChatActivity withB = chat(b.userId);
        assertTrue(sendFromAlbum(withB) instanceof ImageMessageBean);
        View bubble = row(withB, com.tencent.qcloud.tuikit.tuichat.R.id.chat_message_list, 0);
        assertEquals(View.VISIBLE, bubble.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.content_image_iv).getVisibility());
        collectFirst(withB);
        send(withB, "after the leaf");
        collect(withB, "after the leaf");

        MyCollectActivity.startActivity(withB, false);
        MyCollectActivity mine = next(withB, MyCollectActivity.class);
        // Row 1, since the text collected after the picture takes row 0.
        View favourite = row(mine, R.id.recyclerView, 1);
        // A picture favourite hides the text area.
        assertEquals(View.GONE, favourite.findViewById(R.id.v_content).getVisibility());
        favourite.findViewById(R.id.v_img).performClick();
        MNImageBrowserActivity browser = next(mine, MNImageBrowserActivity.class);
        // The browser must show a single picture, as "1/1".
        assertEquals("1/1", ((TextView) browser.findViewById(R.id.tv_number_indicator)).getText().toString());

        TUIChatActivity withC = chat(c.userId);
        more(withC, "收藏");
        CollectActivity picker = next(withC, CollectActivity.class);
        row(picker, R.id.recyclerView, 1).findViewById(R.id.v_img).performClick();
        await(() -> !withC.getMessages().isEmpty());
        ImageMessageBean sent = (ImageMessageBean) withC.getMessages().get(0);
        // The sent picture's path must start with /files/, not the album's path under DCIM.
        assertTrue(sent.getDataPath(), sent.getDataPath().startsWith("/files/"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aVideoFromTheAlbumShowsItsPlayMarkIsCollectedPlayedAndSentFromTheFavourites() throws IOException {
        State.User a = user("Dan11", "13911000051"), b = user("Eli11", "13911000052"), c = user("Fin11", "13911000053");
        server.state().im.befriend(a.userId, b.userId);
        server.state().im.befriend(a.userId, c.userId);
        as(a);
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "clip.mp4");
        // The album's file and the favourites picker's download; Robolectric's getFrameAtTime() reads the frame at time 1.
        for (String path : new String[]{media("clip.mp4").getPath(), downloaded.getPath()}) {
            // A duration of 3000 ms is registered for each path, and a frame is registered at time
            // 1.
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
            ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        TUIChatActivity withB = chat(b.userId);
        VideoMessageBean video = (VideoMessageBean) sendFromAlbum(withB);
        // The 3000 ms of metadata must come out as a duration of 3 on the video element.
        assertEquals(3, video.getV2TIMMessage().getVideoElem().getDuration());
        assertTrue(video.getSnapshotPath(), video.getSnapshotPath().startsWith("/files/"));
        View bubble = row(withB, com.tencent.qcloud.tuikit.tuichat.R.id.chat_message_list, 0);
        // The play mark on the bubble is what marks the row as a video.
        assertEquals(View.VISIBLE, bubble.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.video_play_btn).getVisibility());
        collectFirst(withB);

        MyCollectActivity.startActivity(withB, false);
        MyCollectActivity mine = next(withB, MyCollectActivity.class);
        // Row 0, since this test collects only the video.
        View favourite = row(mine, R.id.recyclerView, 0);
        assertEquals(View.VISIBLE, favourite.findViewById(R.id.v_video_rl).getVisibility());
        favourite.findViewById(R.id.msgImageView).performClick();
        // Only the started intent is checked; the player itself is never built.
        assertEquals(VideoPlayerActivity.class.getName(), await(() -> shadowOf(mine).getNextStartedActivity()).getComponent().getClassName());

        TUIChatActivity withC = chat(c.userId);
        more(withC, "收藏");
        CollectActivity picker = next(withC, CollectActivity.class);
        // The video favourite is sent by tapping its thumbnail in the picker.
        row(picker, R.id.recyclerView, 0).findViewById(R.id.msgImageView).performClick();
        await(() -> !withC.getMessages().isEmpty());
        VideoMessageBean sent = (VideoMessageBean) withC.getMessages().get(0);
        // The sent video's path must start with /files/, not the album's path.
        assertTrue(sent.getVideoPath(), sent.getVideoPath().startsWith("/files/"));
    }

    @Test
    public void searchingAWordFindsTheMessagesOfThatChatOnly() {
        State.User a = user("Amy11", "13911000021"), b = user("Bob11", "13911000022"), c = user("Col11", "13911000023");
        server.state().im.befriend(a.userId, b.userId);
        server.state().im.befriend(a.userId, c.userId);
        as(a);
        TUIChatActivity withC = chat(c.userId);
        send(withC, "noon with Col");
        TUIChatActivity withB = chat(b.userId);
        send(withB, "lunch at noon");
        send(withB, "dinner later");
        send(withB, "noon again");

        more(withB, "查找聊天记录");
        SearchHistoryActivity search = next(withB, SearchHistoryActivity.class);
        type(search, R.id.et_input, "noon");
        // Both matching messages of this chat must show.
        await(search, "lunch at noon");
        await(search, "noon again");
        RecyclerView rows = search.findViewById(R.id.rvData);
        // Exactly two rows: "dinner later" lacks the word, and "noon with Col" was sent in another
        // chat.
        assertEquals(2, rows.getAdapter().getItemCount());
        // The match sent to the other friend must not be found anywhere on the screen.
        assertNull(find(search.getWindow().getDecorView(), "noon with Col"));
    }

    @Test
    public void anEmptySearchShowsTheNullFragment() {
        as(user("Eve11", "13911000031"));
        // With an empty input, the null fragment must already be in place right after setup.
        SearchHistoryActivity search = Robolectric.buildActivity(SearchHistoryActivity.class, new Intent()
                .putExtra("friendUid", "1").putExtra("contenttype", "TIMTextElem").putExtra("chatmode", "1")).setup().get();
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SearchHistoryNullFragment);
        type(search, R.id.et_input, "x");
        // Clearing the text must bring the null fragment back once the looper has run.
        search.findViewById(R.id.iv_clearText).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SearchHistoryNullFragment);
        search.findViewById(R.id.tvFile).performClick();
        // The files entry must open the chat-files screen; next asserts its class.
        next(search, ChatRecordFilesActivity.class);
    }
}
