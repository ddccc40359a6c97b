/*
 * Sets up app-wide state in onCreate: stores the instance that instance() returns, initializes the
 * utility library, builds the shared OkHttpClient with HeaderInterceptor, then calls
 * AddCollection.register. Both instance() and okHtpClient are null until onCreate runs.
 */
package com.pellatra.green;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.pellatra.green.collect.AddCollection;
import com.pellatra.green.okhttp.retrofit.HeaderInterceptor;

import okhttp3.OkHttpClient;

/**
 * The application: keeps the context and the HTTP client every request goes through.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public static OkHttpClient okHtpClient;

    public static Context instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        okHtpClient = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor(this)).build();
        AddCollection.register();
    }
}
