/*
 * Sends an add-address request through DataManager on an IO thread and handles the reply on the
 * main thread for the attached AddUsdtView. onCreate must run before addUsdt, since it creates
 * both the manager and the CompositeDisposable that each subscription joins. onNext only stores
 * the reply. onComplete then passes its code to isCodeSuccess, which picks a view callback, a
 * toast or a forced logout.
 */
package com.pellatra.green.wallet.usdt.mvp;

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
 *
 *Description: 添加提币地址
 */
public class AddUsdtPresenter implements Presenter {

    private static final String TAG = "AddUsdtPresenter";

    private Context context;

    private DataManager manager;

    /**
     * Written by onNext and read once the stream completes; it keeps the previous reply until a
     * new one arrives.
     */
    private AddUsdtModel addUsdtBean;

    private AddUsdtView addUsdtView;

    private CompositeDisposable compositeDisposable;

    public AddUsdtPresenter(Context context) {

        this.context = context;
    }

    @Override
    public void onCreate() {
        manager = new DataManager(this.context);
        // The container is this presenter's own, so onDestory cancels only its own requests.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void onDestory() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    @Override
    public void attachView(View view) {
        // The cast requires an AddUsdtView; any other View throws ClassCastException here.
        addUsdtView = (AddUsdtView) view;
    }

    public void addUsdt(String walletId, String usdtAddress) {

        manager.addUsdt(walletId,usdtAddress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddUsdtModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(AddUsdtModel addUsdtModel) {
                        addUsdtBean = addUsdtModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures end here instead of onComplete, so isCodeSuccess never runs;
                        // the view gets the exception text after a fixed prefix.
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        addUsdtView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        // With no view attached the reply is dropped.
                        if (addUsdtView != null) {
                            isCodeSuccess(addUsdtBean.getCode());
                        }
                    }
                });
    }

    /**
     * Codes 200 and 201 both reach onSuccess, with 201 also toasting the server message. Code 601
     * clears the stored user, opens the login screen with LOGOUT set and finishes every activity.
     * Any other code, say 500, sends the server message to onError.
     */
    public void isCodeSuccess(int code) {
        if (code == 200) {
            addUsdtView.onSuccess(addUsdtBean);
            Log.i(TAG, "addUsdtBean:" + addUsdtBean.toString());
        } else if (code == 201) {
            addUsdtView.onSuccess(addUsdtBean);
            Toast.makeText(context, addUsdtBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(this.context, LoginForDevActivity.class);
            // Starting from a plain Context requires FLAG_ACTIVITY_NEW_TASK, and the constructor
            // accepts any Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT",true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            addUsdtView.onError(addUsdtBean.getMsg());
        }
    }
}
