/*
 * Loads one page of wallet records through DataManager, running the request on an io thread and
 * handling it on the main thread. It then hands the result to the attached WalletDetailView
 * according to its response code. onCreate must run first to build the DataManager and
 * CompositeDisposable, attachView must run before the result arrives, and onDestory cancels any
 * request still tracked. The response is held in walletDetailBean between onNext and onComplete.
 */
package com.pellatra.green.wallet.detail.mvp;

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

public class WalletDetailPresenter implements Presenter {
    private static final String TAG = "WalletDetailPresenter";
    private CompositeDisposable compositeDisposable;
    private Context context;
    private DataManager manager;
    private WalletDetailView walletDetailView;
    /**
     * Latest response from onNext, read by onComplete and isCodeSuccess.
     */
    private WalletDetailModel walletDetailBean;

    public WalletDetailPresenter(Context context) {
        this.context = context;
    }

    /**
     * Must run before deailWalletItems, otherwise manager is null.
     */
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
        // Disposing the container cancels every subscription added in onSubscribe; a presenter
        // whose onCreate never ran has no container and does nothing here.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        walletDetailView = (WalletDetailView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    public void deailWalletItems(int currPage, int pageSize) {
        manager.deailWalletItems(currPage,pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WalletDetailModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so onDestory can cancel the request if the screen goes away
                        // first.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(WalletDetailModel walletDetailModel) {
                        walletDetailBean = walletDetailModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        // Network or parsing failures reach the view with a fixed prefix, while
                        // server error codes reach it through isCodeSuccess instead.
                        walletDetailView.onError("请求失败:\n" + e.toString());
                    }

                    // The code is checked only after the stream completes, using the response
                    // saved by onNext.
                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (walletDetailView != null) {
                            isCodeSuccess(walletDetailBean.getCode());
                        }
                    }
                });
    }

    /**
     * 根据返回码 code 判断
     *
     * @param code 返回码
     */
    public void isCodeSuccess(int code) {
        // 200 and 201 both count as success, and 201 also toasts the server's msg; 601 logs the
        // user out; any other code is passed to onError as the server's msg.
        if (code == 200) {
            walletDetailView.onSuccess(walletDetailBean);
            Log.i(TAG, "registerBean:" + walletDetailBean.toString());
        } else if (code == 201) {
            walletDetailView.onSuccess(walletDetailBean);
            Toast.makeText(context, walletDetailBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(context, LoginForDevActivity.class);
            // NEW_TASK lets startActivity work from any Context, not only from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            walletDetailView.onError(walletDetailBean.getMsg());
        }
    }


}
