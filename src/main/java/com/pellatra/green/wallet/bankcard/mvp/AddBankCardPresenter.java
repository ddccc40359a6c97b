/*
 * Sends an add-bank-card request through DataManager and reports the outcome to the attached
 * AddBankCardView. Calls must come in order: onCreate builds the DataManager and the disposable
 * container, attachView sets the view, and only then may addBankCard run; onDestory cancels
 * whatever is still running. The request runs on an IO thread and its callbacks run on the main
 * thread. onNext stores the response in addBankCardBean, and onComplete passes its code to
 * isCodeSuccess, which chooses between success, a toast, a forced return to login, or an error.
 */
package com.pellatra.green.wallet.bankcard.mvp;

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

public class AddBankCardPresenter implements Presenter {

    private DataManager manager;

    private Context context;
    private AddBankCardView addBankCardView;
    /**
     * Holds the last response between onNext and onComplete; isCodeSuccess reads this field, not
     * its argument, for the message and the payload.
     */
    private AddBankCardModel addBankCardBean;

    private CompositeDisposable compositeDisposable;

    private static final String TAG = "AddBankCardPresenter";

    public AddBankCardPresenter(Context context) {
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
    public void pause() {

    }

    @Override
    public void onDestory() {
        if (compositeDisposable != null) {
            //保证 Activity 结束时取消所有正在执行的订阅
            if (!compositeDisposable.isDisposed()) {
                compositeDisposable.dispose();
            }
        }
    }

    @Override
    public void attachView(View view) {
        // The cast throws ClassCastException if the view does not implement AddBankCardView.
        addBankCardView = (AddBankCardView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    public void addBankCard(String walletId, String bankCardNo, String bankCardName, String realName, String cardNumber, String phone) {
        // manager is created in onCreate, so calling this before onCreate throws
        // NullPointerException.
        manager.addBankCard(walletId, bankCardNo, bankCardName, realName, cardNumber, phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AddBankCardModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering each subscription lets onDestory cancel it, after which none of the
                // callbacks below run.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(AddBankCardModel addBankCardModel) {
                addBankCardBean = addBankCardModel;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.i(TAG, "onError:" + e.toString());
                // Network or parsing failures reach the view as text prefixed with a
                // request-failed label.
                addBankCardView.onError("请求失败:\n" + e.toString());
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete!");
                if (addBankCardView != null) {
                    // Only the response code decides the outcome; for example, 200 calls
                    // onSuccess, while 500 falls to the else branch and shows the server message
                    // through onError.
                    isCodeSuccess(addBankCardBean.getCode());
                }
            }
        });
    }

    public void isCodeSuccess(int code) {
        if (code == 200) {
            addBankCardView.onSuccess(addBankCardBean);
            Log.i(TAG, "addBankCardBean:" + addBankCardBean.toString());
        } else if (code == 201) {
            addBankCardView.onSuccess(addBankCardBean);
            // Code 201 still counts as success, but it also shows the server message as a short
            // toast.
            Toast.makeText(context, addBankCardBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            // 登录失效：清除用户信息并回到登录页
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(context, LoginForDevActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity; the login screen
            // is started with LOGOUT set to true before finishAllActivities closes the open
            // screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            addBankCardView.onError(addBankCardBean.getMsg());
        }
    }
}
