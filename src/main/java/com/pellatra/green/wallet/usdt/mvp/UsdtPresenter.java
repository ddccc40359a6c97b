/*
 * Loads the address list with myUsdt and removes an address with deleteUsdt, each through
 * DataManager on an IO thread, with results delivered on the main thread to one attached UsdtView.
 * Both streams join the CompositeDisposable made in onCreate, so onCreate must come first, and
 * onDestory cancels them together. Each stream stores its reply in its own field and, on
 * completion, routes the code through isCodeSuccess for the list or isDeleteSuccess for a delete.
 * Both apply the same code table and differ only in which model and onSuccess overload they use.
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
 *Description:  usdt
 */
public class UsdtPresenter implements Presenter {

    private static final String TAG = "AddBankCardPresenter";

    private Context context;

    private DataManager manager;

    private UsdtView usdtView;

    private UsdtModel usdtBean;

    /**
     * Delete replies are read as AddUsdtModel, which picks the onSuccess(AddUsdtModel) overload in
     * the view.
     */
    private AddUsdtModel addUsdtBean;

    private CompositeDisposable compositeDisposable;

    public UsdtPresenter(Context context) {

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
        // Replaces any earlier view, so the callback attached most recently receives all later
        // results; the argument must be a UsdtView or the cast throws.
        usdtView = (UsdtView) view;
    }

    public void deleteUsdt(String usdtId) {

        // The id comes from the activity's stored list; the row leaves the screen only when the
        // view reloads after success.
        manager.deleteUsdt(usdtId)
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
                        // Failures skip isDeleteSuccess; the view gets the exception text after a
                        // fixed prefix.
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        usdtView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (usdtView != null) {
                            isDeleteSuccess(addUsdtBean.getCode());
                        }
                    }
                });
    }

    public void myUsdt() {

        manager.myUsdt()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UsdtModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(UsdtModel usdtModel) {
                        usdtBean = usdtModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        // As with deletes, a failed load never reaches isCodeSuccess.
                        usdtView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        // This null check lets myUsdt start before attachView, as UsdtActivity
                        // does, provided the view is attached by completion.
                        if (usdtView != null) {
                            isCodeSuccess(usdtBean.getCode());
                        }
                    }
                });
    }

    /**
     * Codes 200 and 201 deliver the list, with 201 also toasting the server message. Code 601
     * clears the stored user, starts the login screen in a new task with LOGOUT set and finishes
     * every activity. Anything else, such as 403, sends the server message to onError.
     */
    public void isCodeSuccess(int code) {
        if (code == 200) {
            usdtView.onSuccess(usdtBean);
            Log.i(TAG, "usdtBean:" + usdtBean.toString());
        } else if (code == 201) {
            usdtView.onSuccess(usdtBean);
            Toast.makeText(context, usdtBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(this.context, LoginForDevActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            usdtView.onError(usdtBean.getMsg());
        }
    }

    /**
     * Same table for a delete reply; on success UsdtActivity toasts and reloads the list.
     */
    public void isDeleteSuccess(int code) {
        if (code == 200) {
            usdtView.onSuccess(addUsdtBean);
            Log.i(TAG, "usdtBean:" + addUsdtBean.toString());
        } else if (code == 201) {
            usdtView.onSuccess(addUsdtBean);
            Toast.makeText(context, addUsdtBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(this.context, LoginForDevActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            usdtView.onError(addUsdtBean.getMsg());
        }
    }
}
