// Stand-in for AndPermission (the library is not served here): runtime permission requests, asked through utilcode's PermissionUtils.
package com.yanzhenjie.permission;

import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code AndPermission.with(context).runtime().permission(..).onGranted(..).onDenied(..).start()}:
 * asks for the permissions not granted yet; onGranted gets them all when every one is granted,
 * else onDenied gets the refused ones.
 */
public class AndPermission {
    private final List<String> permissions = new ArrayList<>();
    private Action<List<String>> granted, denied;

    private AndPermission() {
    }

    public static AndPermission with(Context context) {
        return new AndPermission();
    }

    public AndPermission runtime() {
        return this;
    }

    public AndPermission permission(String... permissions) {
        this.permissions.addAll(List.of(permissions));
        return this;
    }

    public AndPermission onGranted(Action<List<String>> action) {
        granted = action;
        return this;
    }

    public AndPermission onDenied(Action<List<String>> action) {
        denied = action;
        return this;
    }

    public void start() {
        PermissionUtils.permission(permissions.toArray(new String[0])).callback((allGranted, grantedNow, deniedForever, deniedNow) -> {
            if (allGranted) {
                if (granted != null) granted.onAction(permissions);
            } else if (denied != null) {
                List<String> refused = new ArrayList<>(deniedForever);
                refused.addAll(deniedNow);
                denied.onAction(refused);
            }
        }).request();
    }
}
