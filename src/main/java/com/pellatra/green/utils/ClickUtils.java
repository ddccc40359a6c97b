package com.pellatra.green.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Guards against double taps: a second tap on the same view within {@link #INTERVAL} ms is not a
 * single click.
 */
public class ClickUtils {
    private static final long INTERVAL = 500;
    private static final Map<View, Long> LAST_CLICK = new WeakHashMap<>();

    public static synchronized boolean isViewSingleClick(View view) {
        long now = SystemClock.uptimeMillis();
        Long last = LAST_CLICK.put(view, now);
        return last == null || now - last >= INTERVAL;
    }
}
