package com.pellatra.green.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A repeating timer: the callback gets the tick count (0, 1, 2, ...) and the timer, until it is
 * stopped. A start while running starts over from 0.
 */
public class WtTimer {
    public interface Callback {
        void onTick(int count, WtTimer timer);
    }

    private Handler handler;
    private Runnable tick;

    /**
     * @param onMainThread run the callback on the main thread; otherwise on the calling thread's
     *                     looper
     * @param delay        ms before the first tick
     * @param period       ms between ticks
     */
    public void start(Callback callback, boolean onMainThread, long delay, long period) {
        stop();
        handler = new Handler(onMainThread || Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        tick = new Runnable() {
            private int count;

            @Override
            public void run() {
                Runnable self = this;
                callback.onTick(count++, WtTimer.this);
                if (tick == self) handler.postDelayed(self, period);
            }
        };
        handler.postDelayed(tick, delay);
    }

    public void stop() {
        if (handler != null && tick != null) handler.removeCallbacks(tick);
        tick = null;
    }
}
