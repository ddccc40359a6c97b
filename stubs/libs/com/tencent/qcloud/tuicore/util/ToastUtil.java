// Stand-in for Tencent TUICore's ToastUtil (the library can't be had here): toasts on the application context.
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.TUILogin;

/** Callable from any thread; the toast is shown on the main thread. */
public final class ToastUtil {
    private static final String TAG = "ToastUtil";

    private ToastUtil() {
    }

    public static void toastShortMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void toastLongMessage(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(String message, int duration) {
        Context context = TUILogin.getAppContext();
        String text = message == null ? "" : message;
        if (context == null) {
            Log.w(TAG, "no application context yet (TUILogin not initialised); toast dropped: " + text);
            return;
        }
        Runnable r = () -> Toast.makeText(context, text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
