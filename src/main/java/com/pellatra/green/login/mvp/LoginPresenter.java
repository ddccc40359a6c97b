/*
 * Runs the login screen's network requests and turns each server reply into a call on the attached
 * LoginView. Each request method asks DataManager for an Observable, subscribes on the io
 * scheduler and observes on the Android main thread. onNext keeps the emitted model in a field,
 * and onComplete passes that model's code to the matching dispatcher method, which picks a view
 * callback, a Toast or a return to the login activity. onCreate must run before any request,
 * because it creates the manager and the disposable container, and attachView must run before
 * results arrive. onDestory cancels whatever is still pending.
 */
package com.pellatra.green.login.mvp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.pellatra.green.accounts.bindphone.mvp.BindPhoneModel;
import com.pellatra.green.baselib.bean.UserInfoModel;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.login.LoginForDevActivity;
import com.pellatra.green.okhttp.manager.DataManager;
import com.pellatra.green.presenter.Presenter;
import com.pellatra.green.register.mvp.RegisterModel;
import com.pellatra.green.utils.View;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter implements Presenter {

    /**
     * Used to build DataManager, to show Toasts and to start the login activity when the code is
     * 601.
     */
    private Context context;
    /**
     * Set only by attachView. The onComplete handlers check it for null, but the onError handlers
     * and the dispatchers call it directly.
     */
    private LoginView loginView;
    private DataManager manager;
    private CompositeDisposable compositeDisposable;
    /**
     * Holds the last LoginModel emitted by login or smslogin. isCodeSuccess reads its msg and
     * passes it to the view, so a later emission of either request replaces what the dispatcher
     * sees.
     */
    private LoginModel loginBean;
    /**
     * Holds the last reply to getSmsCode and is read by isSmsSuccess.
     */
    private RegisterModel Registerbean;
    /**
     * Holds the last reply to editAppUserInfo and is read by iseditAppSuccess.
     */
    private BindPhoneModel bindPhoneBean;
    /**
     * Holds the last reply to getUserInfo and is read by isGetInfoSuccess.
     */
    private UserInfoModel userInfoBean;
    private static final String TAG = "LoginPresenter";

    /**
     * Only the context is stored here. manager and compositeDisposable stay null until onCreate,
     * so calling a request method earlier throws a NullPointerException.
     */
    public LoginPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onCreate() {
        manager = new DataManager(context);
        // The container is this presenter's own, so onDestory cancels only its own requests.
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 执行必要的清理
     */
    @Override
    public void onDestory() {
        // Disposing cancels every request this presenter still has running.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            // A disposed CompositeDisposable disposes anything added to it later, so a request
            // started after this point is cancelled as soon as it subscribes.
            compositeDisposable.dispose();
        }

    }

    /**
     * 当action被触发时的意图
     */
    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    @Override
    public void attachView(View view) {
        // The cast needs the argument to implement LoginView; any other View throws
        // ClassCastException here.
        this.loginView = (LoginView) view;
    }

    @Override
    public void pause() {

    }


    /**
     * 账号密码登录
     */
    public void login(String userPhone, String password) {
        // Password login: the network call runs on the io scheduler, and every callback below runs
        // on the main thread, so the view and Toasts can be touched directly.
        manager.login(userPhone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the shared container ties its lifetime to
                        // onDestory.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(LoginModel value) {
                        // The value is only stored here; the reply is not handled until
                        // onComplete.
                        loginBean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        // A failed request never reaches isCodeSuccess; the view gets the fixed
                        // prefix followed by the exception's text.
                        loginView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (loginView != null) {
                            // The code comes from the stored model, so a reply with code 200, for
                            // example, ends in loginView.onSuccess(loginBean).
                            isCodeSuccess(loginBean.code);
                        }
                    }
                });
    }


    /**
     * 验证码登录
     */
    public void smslogin(String userPhone, String login_code) {
        // Uses the same pipeline as login but with an SMS code, and writes to the same loginBean
        // and dispatcher.
        manager.smslogin(userPhone, login_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(LoginModel value) {
                        loginBean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        loginView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (loginView != null) {
                            isCodeSuccess(loginBean.code);
                        }
                    }
                });
    }


    /**
     * 获取短信验证码
     */
    public void getSmsCode(String phone, String smsType) {
        // Requests an SMS code. The reply is a RegisterModel that is handled by isSmsSuccess.
        manager.smsSend(phone, smsType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(RegisterModel value) {
                        Registerbean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        loginView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (loginView != null) {
                            isSmsSuccess(Registerbean.getCode());
                        }
                    }
                });
    }


    /**
     * 编辑用户信息
     */
    public void editAppUserInfo(String nick, String sex, String avatar) {
        // Saves nickname, sex and avatar. The reply comes back as a BindPhoneModel and goes
        // through iseditAppSuccess.
        manager.editAppUserInfo(nick, sex, avatar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BindPhoneModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BindPhoneModel value) {
                        bindPhoneBean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        loginView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (loginView != null) {
                            iseditAppSuccess(bindPhoneBean.getCode());
                        }
                    }
                });
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Takes no arguments. The reply lands in userInfoBean and goes through isGetInfoSuccess.
        manager.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(UserInfoModel value) {
                        userInfoBean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        loginView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (loginView != null) {
                            isGetInfoSuccess(userInfoBean.getCode());
                        }
                    }
                });
    }

    /**
     * 判断后台返回的登录的返回值
     */
    public void isCodeSuccess(int code) {

        // Codes 200 and 201 both give the model to the view, and 201 also shows the server's msg
        // in a short Toast.
        if (code == 200) {
            loginView.onSuccess(loginBean);
            Log.i(TAG, "loginBean:" + loginBean.toString());
        } else if (code == 201) {
            loginView.onSuccess(loginBean);
            Toast.makeText(context, loginBean.msg, Toast.LENGTH_SHORT).show();
        } else if (code == 505) {
            // Only login replies have a 505 branch. It calls the String overload with the msg
            // instead of the model.
            loginView.onSuccess(loginBean.msg);
            Toast.makeText(context, loginBean.msg, Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            //无登录权限
            UserInfo.getInstance().cleanUserInfo();
            // Runs after the user data has been cleared. It starts the developer login activity
            // with the LOGOUT extra set to true.
            Intent intent = new Intent(context, LoginForDevActivity.class);
            // The flag is needed because context may not be an Activity, and starting an activity
            // from such a context without NEW_TASK throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            // The new activity is started before the existing ones are finished, so the app always
            // has a screen to show.
            ActivityUtils.finishAllActivities();
        } else {
            // Any other code, for example 500, goes to onError with the server's msg.
            loginView.onError(loginBean.msg);
        }

    }

    /**
     * 判断后台返回的编辑用户信息的返回值
     */
    public void iseditAppSuccess(int code) {

        // This method has the same branches as isCodeSuccess but no 505 case, so an edit reply
        // with 505 goes to onError.
        if (code == 200) {
            loginView.onSuccess(bindPhoneBean);
            Log.i(TAG, "bindPhoneBean:" + bindPhoneBean.toString());
        } else if (code == 201) {
            loginView.onSuccess(bindPhoneBean);
            Toast.makeText(context, bindPhoneBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            //无登录权限
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(context, LoginForDevActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            loginView.onError(bindPhoneBean.getMsg());
        }

    }

    /**
     * 判断后台返回的验证码的返回值
     */
    public void isSmsSuccess(int code) {
        // Handles getSmsCode replies. 200 and 201 give the RegisterModel to the view, and 601
        // restarts at the login activity.
        if (code == 200) {
            loginView.onSuccess(Registerbean);
            Log.i(TAG, "Registerbean:" + Registerbean.toString());
        } else if (code == 201) {
            loginView.onSuccess(Registerbean);
            Toast.makeText(context, Registerbean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            //无登录权限
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(context, LoginForDevActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            loginView.onError(Registerbean.getMsg());
        }

    }

    /**
     * 判断后台返回的获取用户信息的返回值
     */
    public void isGetInfoSuccess(int code) {
        // Handles getUserInfo replies with the same branches, so 601 here also clears the stored
        // user and restarts the app at login.
        if (code == 200) {
            loginView.onSuccess(userInfoBean);
            Log.i(TAG, "userInfoBean:" + userInfoBean.toString());
        } else if (code == 201) {
            loginView.onSuccess(userInfoBean);
            Toast.makeText(context, userInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            //无登录权限
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(context, LoginForDevActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            loginView.onError(userInfoBean.getMsg());
        }

    }


}
