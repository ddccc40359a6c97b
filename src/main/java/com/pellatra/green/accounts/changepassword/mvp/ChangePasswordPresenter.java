/*
 * Sends the password change and routes the result to the attached view. onCreate must run before
 * changePassword, since it creates the data manager and the container the subscription joins, and
 * onDestory disposes that container. The request runs on an io thread and delivers on the main
 * thread; its last value lands in a presenter field that isCodeSuccess then reads.
 */
package com.pellatra.green.accounts.changepassword.mvp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.login.LoginForDevActivity;
import com.pellatra.green.okhttp.manager.DataManager;
import com.pellatra.green.presenter.Presenter;
import com.pellatra.green.utils.View;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Changes the login password.
 */
public class ChangePasswordPresenter implements Presenter {
    private static final String TAG = "ChangePasswordPresenter";
    private ChangePasswordView changePasswordView;
    /**
     * Shared across requests: a later response overwrites it, and isCodeSuccess reads the message
     * from it, so it must be set before that method is called.
     */
    private ChangePasswordModel changePasswordBean;
    private DataManager manager;
    private final Context context;
    private CompositeDisposable compositeDisposable;

    public ChangePasswordPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        manager = new DataManager(context);
        // The container is this presenter's own, so onDestory cancels only its own requests.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestory() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void attachView(View view) {
        changePasswordView = (ChangePasswordView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {
    }

    public void changePassword(String oldPassword, String password, String confirmpassword) {
        // The three strings go to the manager as given.
        manager.changePassword(oldPassword, password, confirmpassword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChangePasswordModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Joining the container lets onDestory cancel the request before its
                        // result arrives.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ChangePasswordModel value) {
                        changePasswordBean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError:" + e);
                        changePasswordView.onError("请求失败:\n" + e);
                    }

                    @Override
                    public void onComplete() {
                        // With no view attached the result is dropped.
                        if (changePasswordView != null) {
                            isCodeSuccess(changePasswordBean.getCode());
                        }
                    }
                });
    }

    /**
     * code 200 201 成功 601 重新登录 其他提示msg
     */
    public void isCodeSuccess(int code) {
        if (code == 200 || code == 201) {
            changePasswordView.onSuccess(changePasswordBean);
            // 201 counts as success but also shows the server's message.
            if (code == 201) Toast.makeText(context, changePasswordBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            // Code 601 ends the session: the stored user is cleared, login starts with the LOGOUT
            // extra, and all open activities are finished.
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(context, LoginForDevActivity.class);
            // A context that may not be an Activity needs a new task to start one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            // Any other code reports the server's message as an error.
            changePasswordView.onError(changePasswordBean.getMsg());
        }
    }
}
