/*
 * Starts an activity from the manifest's declared list by matching the end of its class name, with
 * optional extras; it throws when no name matches.
 */
package com.pellatra.green.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pellatra.green.MyApplication;

/**
 * Starts one of the app's activities by its simple class name, as registered in the manifest.
 */
public class TUIUtils {
    public static void startActivity(String activityName, Bundle param) {
        // The application context is used, hence FLAG_ACTIVITY_NEW_TASK below, which a
        // non-activity context needs in order to start an activity.
        Context context = MyApplication.instance();
        try {
            for (ActivityInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                // The leading dot keeps "MainActivity" from matching a class such as
                // "OtherMainActivity"; the first match in the array's order wins.
                if (info.name.endsWith("." + activityName)) {
                    Intent intent = new Intent().setClassName(context, info.name);
                    if (param != null) intent.putExtras(param);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("no activity " + activityName);
    }
}
