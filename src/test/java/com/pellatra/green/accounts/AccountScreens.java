package com.pellatra.green.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lcw.library.imagepicker.ImagePickerActivity;
import com.pellatra.green.R;
import com.pellatra.green.ServerTest;
import com.pellatra.green.login.LoginForDevActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.State;

/** Helpers of the account screens' tests: typing, the next screen, taps on text, logging in. */
public abstract class AccountScreens extends ServerTest {

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Starts the screen that {@code from} asked for, checking that it is {@code type}. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view under {@code root} whose text starts with {@code prefix}. */
    protected static boolean clickText(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix) && root.isShown()) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), prefix)) return true;
            }
        }
        return false;
    }

    /** Logs {@code user} in by password on the login screen; returns the login screen. */
    protected static LoginForDevActivity logIn(State.User user, String password) {
        LoginForDevActivity login = Robolectric.buildActivity(LoginForDevActivity.class).setup().get();
        type(login, R.id.login_user, user.phone);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** An 8x8 PNG named {@code name} under the device's DCIM folder, where the image picker finds it. */
    protected static File media(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * In the image picker that {@code screen} has just opened, picks the newest file, taps the
     * confirm button whose text starts with {@code confirm} and hands the pick back.
     */
    protected static void pickNewest(Activity screen, String confirm) {
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(root.getChildCount() - 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(clickText(picker.getWindow().getDecorView(), confirm));
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A new user, logged in. */
    protected static State.User loggedIn(String phone) {
        State.User user = server.state().addUser("Ann", phone, "secret1", "0", null);
        LoginForDevActivity login = logIn(user, "secret1");
        await(() -> shadowOf(login).getNextStartedActivity());
        return user;
    }

    /** Lays {@code view} out on a 1080x1920 screen, so that a list binds its rows. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Whether {@code list}'s adapter was told of a change while it held more than {@code rows} rows. */
    protected static boolean[] toldPast(RecyclerView list, int rows) {
        boolean[] told = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] |= list.getAdapter().getItemCount() > rows;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] |= list.getAdapter().getItemCount() > rows;
            }
        });
        return told;
    }
}
