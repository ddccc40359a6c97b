/*
 * Runs the SMS-code and password-reset requests through DataManager and reports to an attached
 * RetrievePasswordView. onCreate must come first, since it builds the DataManager and the
 * CompositeDisposable that every subscription joins; onDestory disposes that container. Each
 * request works on the io scheduler and delivers on the Android main thread. It keeps the emitted
 * model in a shared field, and on completion passes that model's code to isCodeSuccess with judge
 * 1 for the code request or 2 for the reset. isCodeSuccess turns the server code into a success, a
 * toast, a forced return to the login screen, or an error message.
 */
package com.pellatra.green.retrieve.mvp;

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

public class RetrievePasswordPresenter implements Presenter {
    private static final String TAG = "RegisterPresenter";

    private DataManager manager;
    private CompositeDisposable compositeDisposable;
    private Context context;
    /**
     * Holds whichever model onNext delivered last; both requests write this one field, and
     * isCodeSuccess reads it rather than receiving the model.
     */
    private RetrievePasswordModel retrievePasswordBean;

    private RetrievePasswordView retrievePasswordView;

    public RetrievePasswordPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {

        manager = new DataManager(context);
        // The container is this presenter's own, so onDestory cancels only its own requests.
        compositeDisposable = new CompositeDisposable();

    }

    @Override
    public void onDestory() {
        // The null check covers onDestory before onCreate; disposing cancels any request still in
        // flight, and subscriptions added to the disposed container afterwards are disposed at
        // once.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void attachIncomingIntent(Intent intent) {
    }

    @Override
    public void attachView(View view) {
        // Any View passed in must be a RetrievePasswordView, or this cast throws
        // ClassCastException.
        this.retrievePasswordView = (RetrievePasswordView) view;

    }

    /**
     * 获取验证码
     *
     * @param userPhone
     * @param smsType   4：设置新密码
     */

    public void smsSend(String userPhone, String smsType) {
        manager.smsSend1(userPhone, smsType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RetrievePasswordModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(RetrievePasswordModel retrievePasswordBean) {
                        RetrievePasswordPresenter.this.retrievePasswordBean = retrievePasswordBean;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        retrievePasswordView.onError("请求失败:" + "\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (retrievePasswordView != null) {
                            // Judge 1 tells the view that this result belongs to the SMS-code
                            // request.
                            isCodeSuccess(retrievePasswordBean.getCode(),1);
                        }
                    }
                });
    }

    /**
     * 重置密码
     *
     * @param phone    手机号
     * @param password 密码
     * @param code     验证码
     */

    public void resetPwd(String phone, String password, String code ) {
        manager.resetPwd(phone, password, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RetrievePasswordModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(RetrievePasswordModel retrievePasswordBean) {
                        RetrievePasswordPresenter.this.retrievePasswordBean = retrievePasswordBean;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        retrievePasswordView.onError("请求失败:" + "\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (retrievePasswordView != null) {
                            // Judge 2 marks the password-reset result.
                            isCodeSuccess(retrievePasswordBean.getCode(), 2);
                        }
                    }
                });
    }

    /**
     * Branches on the server code: 200 reports success; 201 reports success and also toasts the
     * model's msg; 601 logs the user out; any other, e.g. 500, hands msg to onError. The model
     * itself always comes from the retrievePasswordBean field.
     */
    public void isCodeSuccess(int code, int judge) {
        if (code == 200) {
            retrievePasswordView.onSuccess(retrievePasswordBean, judge);
            Log.i(TAG, "registerBean:" + retrievePasswordBean.toString());
        } else if (code == 201) {
            retrievePasswordView.onSuccess(retrievePasswordBean, judge);
            Toast.makeText(context, retrievePasswordBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            // 清空用户信息，并跳转登录页面
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(context, LoginForDevActivity.class);
            // NEW_TASK lets startActivity work when the Context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            retrievePasswordView.onError(retrievePasswordBean.getMsg());
        }
    }
}
