/*
 * Sends registration-related requests through DataManager and routes each server answer to the
 * attached RegisterView. Each request subscribes on the RxJava IO scheduler and observes on the
 * main thread. It adds its Disposable to a container that onDestory disposes. The SMS and register
 * requests keep their last item and, on completion, store it in the shared registerBean before
 * routing its code. The config request stores its item in appConfigBean as it arrives. Routing
 * works the same for both kinds of answer: 200 and 201 succeed (201 also toasts the message), 601
 * clears the user and opens the login screen, and any other code shows the message as an error.
 * onCreate must run before any request.
 */
package com.pellatra.green.register.mvp;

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

public class RegisterPresenter implements Presenter {

    /**
     * Used to build DataManager, show toasts and start the login activity, so it must stay valid
     * for the presenter's lifetime.
     */
    private Context context;
    private RegisterView registerView;
    private DataManager manager;
    private static final String TAG = "RegisterPresenter";
    /**
     * Shared by smsSend and register, and overwritten by whichever completes last. isCodeSuccess
     * reads it rather than the answer it was given.
     */
    private RegisterModel registerBean;
    private com.pellatra.green.baselib.bean.AppConfigModel appConfigBean;

    private CompositeDisposable compositeDisposable;

    /**
     * Only stores the context. The manager and disposable container are still null until onCreate
     * runs.
     */
    public RegisterPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        // smsSend, appConfig and register dereference manager and compositeDisposable, so calling
        // any of them before this throws.
        manager = new DataManager(context);
        // The container is this presenter's own, so onDestory cancels only its own requests.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestory() {
        // Once disposed, an RxJava CompositeDisposable disposes anything added later right away. A
        // request started after this is cancelled at subscribe time.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }

    @Override
    public void attachView(View view) {
        // The cast throws ClassCastException if the given view is not a RegisterView.
        registerView = (RegisterView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    @Override
    public void pause() {

    }

    /**
     * Forwards the phone and sms type unchanged. A completed answer is routed with judge 1.
     */
    public void smsSend(String userPhone, String smsType) {
        manager.smsSend(userPhone, smsType).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RegisterModel>() {
            private RegisterModel answer;

            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(RegisterModel bean) {
                // Keeps only the most recent item. It is read in onComplete, not here.
                answer = bean;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.i(TAG, "onError:" + e.toString());
                // Leaves registerBean untouched and shows the exception text after a fixed prefix.
                registerView.onError("请求失败:\n" + e.toString());
            }

            // Runs only after a stream that did not fail. registerBean is shared with register, so
            // it is set from this request's answer just before it is read.
            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete!");
                registerBean = answer;
                if (registerView != null) {
                    isCodeSuccess(registerBean.getCode(), 1);
                }
            }
        });
    }
    /**
     * The result arrives through the RegisterView config callback, not through judge values.
     */
    public void appConfig() {
        manager.appConfig().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<com.pellatra.green.baselib.bean.AppConfigModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(com.pellatra.green.baselib.bean.AppConfigModel bean) {
                appConfigBean = bean;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.i(TAG, "onError:" + e.toString());
                registerView.onError("请求失败:\n" + e.toString());
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete!");
                if (registerView != null) {
                    // appConfigBean was set in onNext. The code it carries picks the branch in
                    // isAppConfigSuccess.
                    isAppConfigSuccess(appConfigBean.getCode());
                }
            }
        });
    }
    /**
     * Arguments go to the manager in the same order. A completed answer is routed with judge 2,
     * which the registration screen takes as success.
     */
    public void register(String loginname, String phone, String password, String code, String aggreeFlag, String sex, String invitecode) {
        manager.register(loginname, phone, password, code, aggreeFlag, sex, invitecode).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RegisterModel>() {
            private RegisterModel answer;

            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(RegisterModel bean) {
                answer = bean;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.i(TAG, "onError:" + e.toString());
                registerView.onError("请求失败:\n" + e.toString());
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete!");
                registerBean = answer;
                if (registerView != null) {
                    isCodeSuccess(registerBean.getCode(), 2);
                }
            }
        });
    }

    /**
     * Routes on the server code. For example, code 201 with judge 2 calls onSuccess(registerBean,
     * 2), so the screen closes, and then toasts the server message. The judge only reaches the
     * view on the success branches.
     */
    public void isCodeSuccess(int code, int judge) {
        if (code == 200) {
            registerView.onSuccess(registerBean, judge);
            Log.i(TAG, "registerBean:" + registerBean.toString());
        } else if (code == 201) {
            registerView.onSuccess(registerBean, judge);
            Toast.makeText(context, registerBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            // Code 601 clears the stored user, then starts the login screen with LOGOUT set to
            // true and finishes every open activity.
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(context, LoginForDevActivity.class);
            // NEW_TASK lets startActivity work even when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            // Any code other than 200, 201 or 601 shows the server message as an error.
            registerView.onError(registerBean.getMsg());
        }
    }
    /**
     * Same routing as isCodeSuccess but for appConfigBean, with no judge. Code 601 triggers the
     * same logout and return to the login screen.
     */
    public void isAppConfigSuccess(int code) {
        if (code == 200) {
            registerView.onSuccess(appConfigBean);
            Log.i(TAG, "appConfigBean:" + appConfigBean.toString());
        } else if (code == 201) {
            registerView.onSuccess(appConfigBean);
            Toast.makeText(context, appConfigBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(context, LoginForDevActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            registerView.onError(appConfigBean.getMsg());
        }
    }

}
