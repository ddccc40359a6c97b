// Stand-in for Tencent TUICore's SPUtils (the library can't be had here): string settings in the application's SharedPreferences.
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qcloud.tuicore.TUILogin;

/** Backed by the SharedPreferences file "tuicore_sp" of {@link TUILogin#getAppContext()}. */
public final class SPUtils {
    private static final String FILE = "tuicore_sp";
    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The stored value, or "" when there is none. */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    private static SharedPreferences prefs() {
        // looked up on every call, so a new application context (e.g. a new test's) is followed
        Context context = TUILogin.getAppContext();
        if (context == null) throw new IllegalStateException("SPUtils: TUILogin has no application context yet");
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
