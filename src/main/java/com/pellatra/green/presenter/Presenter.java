package com.pellatra.green.presenter;

import android.content.Intent;

import com.pellatra.green.utils.View;

/**
 * The life cycle every screen presenter follows: created, given its view, then driven by the screen.
 */
public interface Presenter {
    void onCreate();

    void onStart();

    void onDestory();

    void pause();

    void attachView(View view);

    void attachIncomingIntent(Intent intent);
}
