package com.pellatra.green.utils;

import android.content.Context;

/**
 * The app's key-value store, where the login token is kept under "token".
 */
public class SharedPreferencesUtil {
    private static final String NAME = "green";

    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
