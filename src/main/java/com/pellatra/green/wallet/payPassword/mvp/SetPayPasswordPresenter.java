/*
 * Sends the set-payment-password request and turns the server's reply into calls on the attached
 * SetPayPasswordView. setPayPassword runs the DataManager request on an IO thread and delivers
 * results on the main thread. onNext keeps the reply in a field, and onComplete hands its code to
 * isCodeSuccess, which picks success, error or a forced logout. onCreate must run before
 * setPayPassword because it creates the DataManager and the container, and attachView must run
 * before a reply arrives.
 */
package com.pellatra.green.wallet.payPassword.mvp;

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

//设置支付密码的表现层处理层
public class SetPayPasswordPresenter implements Presenter {
    private static final String TAG = "ChangePasswordPresenter";

    private Context context;
    private SetPayPasswordView setPayPasswordView;
    /**
     * Holds the reply between onNext and onComplete; isCodeSuccess reads it from here.
     */
    private SetPayPasswordModel setPayPasswordBean;
    private DataManager manager;
    private CompositeDisposable compositeDisposable;

    public SetPayPasswordPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        manager = new DataManager(context);
        // The container is this presenter's own, so onDestory cancels only its own requests.
        compositeDisposable = new CompositeDisposable();

    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void onDestory() {
        // The null check covers onDestory without a prior onCreate; after dispose, a request still
        // in flight delivers nothing more.
        if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void attachView(View view) {
        // The cast throws ClassCastException for any view that is not a SetPayPasswordView.
        this.setPayPasswordView = (SetPayPasswordView) view;
    }

    public void setPayPassword(String psd, String CfmPsd, String code) {


        manager.setPayPassword( psd, CfmPsd, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetPayPasswordModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestory cancel it if the screen goes
                        // away mid-request.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(SetPayPasswordModel setPayPasswordModel) {
                        setPayPasswordBean = setPayPasswordModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        setPayPasswordView.onError("请求失败:\n" + e.toString());

                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        // With no view attached, the reply is stored but no callback runs.
                        if (null != setPayPasswordView) {
                            isCodeSuccess(setPayPasswordBean.getCode());
                        }
                    }
                });

    }


    public void isCodeSuccess(int code) {

        // 200 and 201 both count as success, and 201 also toasts the server message. 601 clears
        // the stored user and opens the login screen with LOGOUT set, closing all open activities.
        // Any other code goes to onError with the server message.
        switch (code) {
            case 200:
                setPayPasswordView.onSuccess(setPayPasswordBean);
                Log.i(TAG, "registerBean:" + setPayPasswordBean.toString());
                break;
            case 201:
                setPayPasswordView.onSuccess(setPayPasswordBean);
                Toast.makeText(context, setPayPasswordBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case 601:
                UserInfo.getInstance().cleanUserInfo();
                Intent intent = new Intent(context, LoginForDevActivity.class);
                // NEW_TASK lets the start work even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("LOGOUT", true);
                context.startActivity(intent);
                ActivityUtils.finishAllActivities();
                break;
            default:
                setPayPasswordView.onError(setPayPasswordBean.getMsg());
                break;

        }
    }
}
