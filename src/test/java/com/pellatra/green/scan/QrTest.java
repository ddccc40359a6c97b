/*
 * Checks the QR features under Robolectric: the user's own QR card and invite card, and scanning a
 * saved picture of a user or group code from the album. Codes drawn by the app's QR screens are
 * saved as PNG files under external storage, then fed back through the main screen's scan entry
 * and the photo picker, whose result is delivered to the scan screen by hand. Decoding and
 * scanning work on real pixels, which is why graphics run in native mode. Logins go through the
 * splash screen first and through the login screen with the LOGOUT extra for a second user in the
 * same test.
 */
package com.pellatra.green.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatra.green.R;
import com.pellatra.green.ServerTest;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.pellatra.green.login.LoginForDevActivity;
import com.pellatra.green.main.MainActivity;
import com.pellatra.green.splash.SplashActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.FriendProfileActivity;
import com.tencent.qcloud.tuikit.tuigroup.classicui.page.GroupQrActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import stubserver.State;

/**
 * Native graphics make Bitmap drawing and compression produce real pixels, which encoding and
 * decoding QR codes rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrTest extends ServerTest {
    /**
     * Static, so phones stay unique across tests: the first user gets "13970001000", the next
     * "13970001001".
     */
    private static int phones;

    private State.User user(String nick) {
        return server.state().addUser(nick, "1397000" + (1000 + phones++), "pw123456", "0", null);
    }

    /** Logs in from the launcher (or, when {@code again}, from the login screen after a logout); returns the main screen. */
    private MainActivity login(State.User u, boolean again) {
        // again picks the login screen with the LOGOUT extra over the splash screen; it is used
        // for the second user in scanningAPictureOfAUsersCodeOpensTheirProfile.
        LoginForDevActivity login;
        if (again) {
            login = Robolectric.buildActivity(LoginForDevActivity.class, new Intent().putExtra("LOGOUT", true)).setup().get();
        } else {
            Robolectric.buildActivity(SplashActivity.class).setup();
            login = next(LoginForDevActivity.class);
        }
        ((EditText) login.findViewById(R.id.login_user)).setText(u.phone);
        ((EditText) login.findViewById(R.id.login_password)).setText("pw123456");
        login.findViewById(R.id.login_btn).performClick();
        // Returns the main screen only after it has started, so callers can open further screens
        // from it.
        return next(MainActivity.class);
    }

    private static <T extends Activity> T next(Class<T> type) {
        // Reads started intents through the application's shadow, so screens started from any
        // activity are found; the class is checked before the screen is built and set up.
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The login user's IM profile, as the Me tab reads it to open the QR and invite cards. */
    private static V2TIMUserFullInfo me() {
        // The IM callback fills the reference; onError leaves it empty, so await gets no profile
        // in that case.
        AtomicReference<V2TIMUserFullInfo> info = new AtomicReference<>();
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(V2TIMManager.getInstance().getLoginUser()), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> list) {
                // One user id is requested, so the first entry is that user.
                info.set(list.get(0));
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        return await(info::get);
    }

    private static MyQrActivity myQr(Activity from) {
        V2TIMUserFullInfo me = me();
        // MyQrActivity receives the id, nickname and face URL from the IM profile rather than from
        // the seeded user.
        MyQrActivity.startActivity(from, me.getUserID(), me.getNickName(), me.getFaceUrl());
        return next(MyQrActivity.class);
    }

    private static Bitmap qrImage(Activity qr) {
        ImageView image = qr.findViewById(R.id.img_qrcode);
        // Waits until the QR image view has a drawable; the cast expects the generated code as a
        // BitmapDrawable.
        return ((BitmapDrawable) await(image::getDrawable)).getBitmap();
    }

    private static File saveToAlbum(Bitmap bitmap, String name) throws IOException {
        // The file goes under the external storage's Pictures folder so the photo picker can list
        // it; parent folders are created first so the write does not fail on a fresh file system.
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 does not change the pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the shown text under {@code root} that starts with {@code prefix}. */
    private static boolean tap(View root, String prefix) {
        // Unlike RedPackageTest's tap, this clicks the TextView itself and requires isShown, so
        // hidden copies of the text are skipped; the boolean result lets callers assert on it or
        // retry it through await.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(prefix)) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (tap(((ViewGroup) root).getChildAt(i), prefix)) return true;
        }
        return false;
    }

    /** From the main screen's scan entry, picks {@code picture} from the album. */
    private static void scanFromAlbum(MainActivity main, File picture) {
        // Granted before the scan entry is tapped, so the scan screen and the picker start with
        // camera and storage read permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((TitleBarLayout) main.findViewById(R.id.main_title_bar)).getRightIcon().performClick();
        QrZxingScanActivity scan = next(QrZxingScanActivity.class);
        assertTrue(tap(scan.getWindow().getDecorView(), "相册"));
        BGAPhotoPickerActivity picker = next(BGAPhotoPickerActivity.class);
        // The picker's own intent is kept because receiveResult below needs that request intent to
        // route the result to the scan screen.
        Intent pick = picker.getIntent();
        // The grid is found by position, as the last child of the content view's root layout, not
        // by id.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(root.getChildCount() - 1);
        for (int i = 0; i < grid.getCount(); i++) {
            // Grid items are File objects; the one equal to the saved picture is clicked, with its
            // index passed as both position and id.
            if (picture.equals(grid.getItemAtPosition(i))) grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        // Tapping the "完成(1/1)" label ends the pick with one picture chosen; assertTrue fails if
        // no such label is shown.
        assertTrue(tap(root, "完成(1/1)"));
        // Robolectric does not hand the picker's result back on its own, so its result code and
        // data are delivered to the scan screen as the answer to the pick intent.
        shadowOf(scan).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void myQrCardDecodesToTheInvitationWithMyInviteCode() throws Exception {
        State.User u = user("Kim");
        MyQrActivity qr = myQr(login(u, false));
        // The decoded text is the config's invitation URL with invite code, user id, qRType=1 and
        // user number as query parameters, each taken from the seeded user.
        assertEquals(PreferencesUtils.getConfig().getData().getInvitationUrl() + "?invite_code=" + u.inviteCode
                + "&userId=" + u.userId + "&qRType=1&userNo=" + u.userNo, decode(qrImage(qr)));
        qr.findViewById(R.id.tv_save).performClick();
        // Saving reports through a toast, which is awaited since it can appear after the click
        // returns.
        assertEquals("截图已保存至相册~", await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void inviteCardShowsMyInviteCode() {
        State.User u = user("Lou");
        MainActivity main = login(u, false);
        V2TIMUserFullInfo me = me();
        InviteFriendActivity.startActivity(main, me.getUserID(), me.getNickName(), me.getFaceUrl());
        InviteFriendActivity card = next(InviteFriendActivity.class);
        assertEquals("Lou", ((TextView) card.findViewById(R.id.user_nickname)).getText().toString());
        TextView code = card.findViewById(R.id.user_invite_code);
        // The invite code fills in after the card has started, so the test waits for non-empty
        // text before comparing it with the seeded code.
        await(() -> code.getText().length() > 0);
        assertEquals(u.inviteCode, code.getText().toString());
    }

    @Test
    public void scanningAPictureOfAUsersCodeOpensTheirProfile() throws IOException {
        State.User a = user("May"), b = user("Ned");
        // Ned logs in first and his QR picture is saved; May then logs in through the logout path
        // and scans it.
        File picture = saveToAlbum(qrImage(myQr(login(b, false))), "ned.png");
        scanFromAlbum(login(a, true), picture);
        FriendProfileActivity profile = next(FriendProfileActivity.class);
        // The profile is opened with Ned's user number as the search text and a ContactItemBean
        // carrying his user id; his name must be shown and tappable.
        assertEquals(b.userNo, profile.getIntent().getStringExtra("SEARCHEDIT"));
        assertEquals(b.userId, ((ContactItemBean) profile.getIntent().getSerializableExtra("content")).getId());
        assertTrue(tap(profile.getWindow().getDecorView(), "Ned"));
    }

    @Test
    public void scanningAPictureOfAGroupsCodeOpensTheGroupsProfile() throws IOException {
        State.User owner = user("Pat"), member = user("Rue");
        String groupId = server.state().im.createGroup(owner.userId, "Choir", "Work", List.of(member.userId));
        MainActivity main = login(member, false);
        GroupInfo group = new GroupInfo();
        group.setId(groupId);
        // The group profile is opened directly with a GroupInfo that carries only the id; the
        // "群二维码" entry may not be shown yet, so the tap is retried through await.
        FriendProfileActivity groupProfile = Robolectric.buildActivity(FriendProfileActivity.class,
                new Intent(main, FriendProfileActivity.class).putExtra("content", group)).setup().get();
        await(() -> tap(groupProfile.getWindow().getDecorView(), "群二维码"));
        // The group QR screen started from the profile is picked up, and its image is saved like
        // the user code.
        File picture = saveToAlbum(qrImage(next(GroupQrActivity.class)), "choir.png");
        scanFromAlbum(main, picture);
        Intent intent = next(FriendProfileActivity.class).getIntent();
        // A group code also leads to FriendProfileActivity, with the group id both as search text
        // and inside a GroupInfo.
        assertEquals(groupId, intent.getStringExtra("SEARCHEDIT"));
        assertEquals(groupId, ((GroupInfo) intent.getSerializableExtra("content")).getId());
    }

    @Test
    public void aPictureWithoutACodeShowsTheToast() throws IOException {
        // A plain white 200×200 bitmap holds no code, so the scan ends in the "请扫描正确二维码" toast.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        File picture = saveToAlbum(blank, "blank.png");
        scanFromAlbum(login(user("Oli"), false), picture);
        assertEquals("请扫描正确二维码", await(ShadowToast::getTextOfLatestToast));
    }
}
