/*
 * Runs the app as a launcher would and reports the screen it ends on. `run` resolves the launcher
 * activity through the package manager, then loops: Robolectric builds and sets up each screen,
 * and `await` idles the main looper until that screen starts another activity or three seconds
 * pass. The intent it started becomes the next screen. Once a screen starts nothing, `printText`
 * walks the last screen's decor view, and the view is drawn into a bitmap and written as a PNG.
 * The inherited `startServer` brings up the backend before `run` executes.
 */
package com.pellatra.green;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's run command (not part of the test run): starts the stand-in server, then the app the
 * way Android does, from the manifest's launcher, follows the screens it opens, prints the visible
 * text of the last one and saves it as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends ServerTest {

    @Test
    public void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; if the manifest declares no launcher activity, `get(0)` throws on
        // the empty list.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Intent next = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity screen = null;
        while (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            Activity current = screen;
            long end = System.currentTimeMillis() + 3000;
            // The supplier turns true after 3000 ms even if nothing was started, so a screen that
            // starts nothing ends the loop instead of failing inside `await`. `current` exists
            // because the lambda needs an effectively final variable.
            await(() -> System.currentTimeMillis() > end || shadowOf(current).peekNextStartedActivity() != null);
            // getNextStartedActivity consumes the intent and returns null when none was started,
            // which ends the loop.
            next = shadowOf(current).getNextStartedActivity();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printText(root);
        // Relies on setup() having laid out the decor view; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    private static void printText(View view) throws IOException {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint, so input boxes still print what they ask for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
