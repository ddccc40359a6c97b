/*
 * Persists settings in one private SharedPreferences file: strings directly, and the app config
 * and user info as Gson JSON under fixed keys. The object getters never return null, handing back
 * a new empty instance when nothing is stored.
 */
package com.pellatra.green.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pellatra.green.MyApplication;
import com.pellatra.green.baselib.bean.AppConfigModel;
import com.pellatra.green.baselib.bean.UserInfoModel;

/**
 * Keeps the app config, the user's info and the web URL that the server hands out, and plain strings.
 */
public class PreferencesUtils {
    private static final Gson GSON = new Gson();

    private static SharedPreferences store() {
        // Needs MyApplication.onCreate to have run, since instance() is null before it.
        return MyApplication.instance().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        store().edit().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        return store().getString(key, def);
    }

    public static void saveConfig(AppConfigModel config) {
        saveString("config", GSON.toJson(config));
    }

    public static AppConfigModel getConfig() {
        // Gson returns null for a null string, which falls back to an empty config.
        AppConfigModel config = GSON.fromJson(getString("config", null), AppConfigModel.class);
        return config != null ? config : new AppConfigModel();
    }

    public static void saveUserInfo(UserInfoModel userInfo) {
        saveString("userInfo", GSON.toJson(userInfo));
    }

    public static UserInfoModel getUserInfo() {
        UserInfoModel userInfo = GSON.fromJson(getString("userInfo", null), UserInfoModel.class);
        return userInfo != null ? userInfo : new UserInfoModel();
    }

    public static void saveWebUrl(String url) {
        saveString("webUrl", url);
    }

    public static String getWebUrl() {
        return getString("webUrl", null);
    }
}
