// Stand-in for Tencent TUICore's TUILogin (the library can't be had here): logs the IM SDK stand-in in and out and keeps the application context.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

/** Callbacks run on the main thread. */
public final class TUILogin {
    private static volatile Context appContext;

    private TUILogin() {
    }

    /**
     * Keeps {@code context}'s application context for TUICore's utilities (ToastUtil, SPUtils,
     * FileUtil) and initialises the IM SDK stand-in with it. {@link #login} calls it; so does
     * BaseLightActivity, so the utilities work on any TUICore screen.
     */
    public static void init(Context context) {
        if (context == null) return;
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        V2TIMManager.getInstance().initSDK(context);
    }

    /**
     * Initialises with {@code context}, then logs {@code userId} in to the IM SDK. {@code userSig} is what
     * the app's backend handed out for IM (the stand-in server takes the login token). {@code sdkAppId}
     * names the IM application; the stand-in server has only one, so it is not used.
     */
    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        init(context);
        V2TIMManager.getInstance().login(userId, userSig, forward(callback));
    }

    public static void logout(TUICallback callback) {
        V2TIMManager.getInstance().logout(forward(callback));
    }

    /** The logged-in IM user's ID, or null. */
    public static String getLoginUser() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    /** The application context kept by {@link #init} or {@link #login}, or null before either. */
    public static Context getAppContext() {
        return appContext;
    }

    private static V2TIMCallback forward(TUICallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        };
    }
}
