/*
 * Fetches one record's detail through DataManager on an IO thread, delivers the result on the main
 * thread, and routes it by response code to an attached RedPackageDetailView. onCreate must run
 * first, since it builds the DataManager and the disposable container that getRedpackageInfo uses.
 * attachView must come before any reply arrives, and onDestory cancels pending requests.
 */
package com.pellatra.green.redpackage.mvp;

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

public class RedPackageDetailPresenter implements Presenter {
    private static final String TAG = "RedPackagePresenter";
    private DataManager manager;
    private RedPackageDetailView redPackageDetailView;
    private Context context;

    public RedPackageDetailPresenter(Context context) {
        this.context = context;
    }

    private CompositeDisposable compositeDisposable;
    /**
     * Written by onNext and read in onComplete and isCodeSuccess. It is a field because the result
     * and the completion signal arrive in separate callbacks.
     */
    private RedPackageDetailModel redPackageDetailBean;

    @Override
    public void attachIncomingIntent(Intent intent) {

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
        // Once disposed, a CompositeDisposable disposes anything added later at once, so a request
        // started after this point is cancelled on subscribe.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void attachView(View view) {
        redPackageDetailView = (RedPackageDetailView) view;
    }

    public void getRedpackageInfo(String rId) {
        // subscribeOn keeps the network call off the main thread, while observeOn brings every
        // callback back to it, which the view updates and the Toast in isCodeSuccess need.
        manager.getRedpackageInfo(rId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RedPackageDetailModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(RedPackageDetailModel redPackageDetail) {
                redPackageDetailBean = redPackageDetail;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.i(TAG, "onError:" + e.toString());
                redPackageDetailView.onError("请求失败:\n" + e.toString());
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete!");
                if (redPackageDetailView != null) {
                    // Relies on onNext having run, since redPackageDetailBean is only set there. A
                    // stream that completes with no item leaves it null or holding an earlier
                    // request's result.
                    isCodeSuccess(redPackageDetailBean.getCode());
                }
            }
        });
    }

    /**
     * Example: code 201 shows the record through onSuccess and also toasts its msg, while code 500
     * matches no branch and sends msg to onError.
     */
    public void isCodeSuccess(int code) {
        if (code == 200) {
            redPackageDetailView.onSuccess(redPackageDetailBean);
            Log.i(TAG, "registerBean:" + redPackageDetailBean.toString());
        } else if (code == 201) {
            redPackageDetailView.onSuccess(redPackageDetailBean);
            Toast.makeText(context, redPackageDetailBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            // Session no longer valid: clear the user and return to the login screen
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(context, LoginForDevActivity.class);
            // Needed because context may not be an Activity, and starting an Activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            redPackageDetailView.onError(redPackageDetailBean.getMsg());
        }
    }
}
