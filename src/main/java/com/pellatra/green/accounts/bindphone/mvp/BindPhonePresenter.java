/*
 * Runs the bind-phone requests and routes their results to the attached view. onCreate must run
 * before smsSend or bindPhone, since it creates the data manager and the container each
 * subscription joins; onDestory disposes that container. Each request runs on an io thread,
 * delivers on the main thread, keeps its last emitted value and, on completion, hands it to
 * isCodeSuccess with the judge value chosen by the caller.
 */
package com.pellatra.green.accounts.bindphone.mvp;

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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the bind-phone SMS code and binds the phone.
 */
public class BindPhonePresenter implements Presenter {
    private static final String TAG = "BindPhonePresenter";
    private BindPhoneView bindPhoneView;
    private DataManager manager;
    private final Context context;
    private CompositeDisposable compositeDisposable;

    public BindPhonePresenter(Context context) {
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
        bindPhoneView = (BindPhoneView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {
    }

    /** judge comes back unchanged in onSuccess. */
    public void smsSend(String phone, String smsType, int judge) {
        request(manager.smsSend2(phone, smsType), judge);
    }

    public void bindPhone(String phone, String code) {
        // Fixed judge 2, the value the view reads as a bound phone.
        request(manager.bindPhone(phone, code), 2);
    }

    private void request(Observable<BindPhoneModel> observable, int judge) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BindPhoneModel>() {
                    // Held per subscription, so overlapping requests never mix their responses.
                    private BindPhoneModel bindPhoneBean;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Joining the container lets onDestory cancel this request so no result
                        // arrives after the screen is gone.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BindPhoneModel value) {
                        bindPhoneBean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError:" + e);
                        bindPhoneView.onError("请求失败:\n" + e);
                    }

                    @Override
                    public void onComplete() {
                        // With no view attached the result is dropped.
                        if (bindPhoneView != null) {
                            isCodeSuccess(bindPhoneBean, judge);
                        }
                    }
                });
    }

    /**
     * code 200 201 成功 601 重新登录 其他提示msg
     */
    public void isCodeSuccess(BindPhoneModel bean, int judge) {
        int code = bean.getCode();
        if (code == 200 || code == 201) {
            bindPhoneView.onSuccess(bean, judge);
            // 201 counts as success but also shows the server's message.
            if (code == 201) Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            // Code 601 ends the session: the stored user is cleared, the login screen starts with
            // the LOGOUT extra, and every open activity is finished.
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(context, LoginForDevActivity.class);
            // Starting an activity from a context that may not be an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            // Any other code reports the server's message as an error.
            bindPhoneView.onError(bean.getMsg());
        }
    }
}
