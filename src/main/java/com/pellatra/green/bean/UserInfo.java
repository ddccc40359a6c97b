/*
 * Keeps the logged-in user's id, number, name and avatar in a private SharedPreferences file, so
 * the values outlive the process. The shared instance holds no fields, and each getter reads the
 * file afresh. setUser writes all four values in one edit, and cleanUserInfo empties the file and
 * blanks the token kept through SharedPreferencesUtil.
 */
package com.pellatra.green.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellatra.green.MyApplication;
import com.pellatra.green.utils.SharedPreferencesUtil;

/**
 * The logged-in user, kept across starts. Cleaning it also drops the login token.
 */
public class UserInfo {
    private static UserInfo instance;

    private static SharedPreferences store() {
        return MyApplication.instance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    public void setUser(String userId, String userNo, String name, String avatar) {
        store().edit().putString("userId", userId).putString("userNo", userNo)
                .putString("name", name).putString("avatar", avatar).apply();
    }

    public String getUserId() {
        // Returns an empty string, not null, when no user has been stored or after cleanUserInfo.
        return store().getString("userId", "");
    }

    public String getUserNo() {
        return store().getString("userNo", "");
    }

    public String getName() {
        return store().getString("name", "");
    }

    public String getAvatar() {
        return store().getString("avatar", "");
    }

    public void cleanUserInfo() {
        store().edit().clear().apply();
        SharedPreferencesUtil.putString(MyApplication.instance(), "token", "");
    }
}
