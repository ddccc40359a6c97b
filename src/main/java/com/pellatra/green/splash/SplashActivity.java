/*
 * Runs at launch: it asks the presenter for the app config, saves it, then fetches and saves the
 * web URL, and finally opens the next screen. A config failure, a URL failure and a success all
 * end in next(), which picks the main or the login screen from the kept token and closes this one.
 */
package com.pellatra.green.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.pellatra.green.MyApplication;
import com.pellatra.green.R;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.baselib.bean.AppConfigModel;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.pellatra.green.login.LoginForDevActivity;
import com.pellatra.green.main.MainActivity;
import com.pellatra.green.okhttp.manager.DataManager;
import com.pellatra.green.register.mvp.RegisterModel;
import com.pellatra.green.register.mvp.RegisterPresenter;
import com.pellatra.green.register.mvp.RegisterView;
import com.pellatra.green.utils.SharedPreferencesUtil;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The launcher: loads the app config and the web URL, then opens the main screen when a login
 * token is kept, else the login screen.
 */
public class SplashActivity extends BaseLightActivity implements RegisterView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        RegisterPresenter presenter = new RegisterPresenter(this);
        presenter.onCreate();
        presenter.attachView(this);
        // The config result arrives in onSuccess(AppConfigModel) or in onError, and both lead on
        // to next().
        presenter.appConfig();
    }

    @Override
    public void onSuccess(AppConfigModel appConfigModel) {
        PreferencesUtils.saveConfig(appConfigModel);
        // The request joins the shared disposable set; it runs on the io scheduler, and its result
        // is handled on the main thread, where next() does its UI work.
        ContantUtils.compositeDisposable.add(new DataManager(this).getWebUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(web -> {
                    // A response without data keeps the stored URL unchanged and still moves on.
                    if (web.getData() != null) {
                        PreferencesUtils.saveWebUrl(web.getData().getUrl());
                    }
                    next();
                }, e -> next()));
    }

    @Override
    public void onError(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        // A failed config load shows the message and still leaves the splash, so the failure does
        // not keep the app on this screen.
        next();
    }

    /**
     * Required by RegisterView; this screen does nothing with it.
     */
    @Override
    public void onSuccess(RegisterModel registerModel, int judge) {
    }

    private void next() {
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        // TextUtils.isEmpty treats null and "" alike: a kept token "abc" opens MainActivity, while
        // a missing one opens the login screen. finish() then removes the splash from the back
        // stack.
        startActivity(new Intent(this, TextUtils.isEmpty(token) ? LoginForDevActivity.class : MainActivity.class));
        finish();
    }
}
