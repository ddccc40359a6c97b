/*
 * Sends the logOff and logout requests for the settings screen and reports each outcome to an
 * attached SettingView, tagged 1 or 2 so the view can tell which request finished. onCreate must
 * run before either request because it builds the DataManager and this presenter's disposable
 * container, and attachView supplies the view. Both requests run on the io scheduler, store the
 * emitted SettingModel in one shared field and, on completion, pass its code and their tag to
 * isCodeSuccess.
 */
package com.pellatra.green.setting.mvp;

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

public class SettingPresenter implements Presenter {
    /**
     * Log lines from this presenter appear under this tag value, not under the class name.
     */
    private static final String TAG = "ChangePasswordPresenter";
    private SettingView settingView;
    /**
     * Holds the model from the latest onNext of either request; isCodeSuccess reads it from here.
     */
    private SettingModel settingBean;
    private DataManager manager;
    private Context context;
    private CompositeDisposable compositeDisposable;

    public SettingPresenter(Context context) {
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
        // A disposed CompositeDisposable immediately disposes anything added later, so this
        // presenter makes no further requests.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    @Override
    public void attachView(View view) {
        settingView = (SettingView) view;
    }

    /**
     * 注销
     */
    public void logOff() {
        // Completion is handled with judge 1.
        manager.logOff().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SettingModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestory cancel a request that is
                        // still in flight, so its remaining callbacks do not run.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(SettingModel settingBean) {
                        SettingPresenter.this.settingBean = settingBean;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        // Failure skips onComplete, so isCodeSuccess is never reached and the view
                        // gets no judge value.
                        settingView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        // If no view is attached, the result is stored but not reported.
                        if (settingView != null) {
                            int code = settingBean.getCode();
                            isCodeSuccess(code, 1);
                        }
                    }
                });
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Same flow as logOff, with judge 2 passed on completion.
        manager.logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SettingModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(SettingModel settingBean) {
                        SettingPresenter.this.settingBean = settingBean;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        settingView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (settingView != null) {
                            int code = settingBean.getCode();
                            isCodeSuccess(code, 2);
                        }
                    }
                });
    }

    /**
     * code200 201 成功 601 重新登录 其他提示msg
     *
     * @param judge 区分标识
     */
    public void isCodeSuccess(int code, int judge) {
        // Example: code 200 with judge 2 calls onSuccess(settingBean, 2) and logs the model; 201
        // does the same without the log and shows msg as a toast.
        if (code == 200) {
            settingView.onSuccess(settingBean, judge);
            Log.i(TAG, "registerBean:" + settingBean.toString());
        } else if (code == 201) {
            settingView.onSuccess(settingBean, judge);
            Toast.makeText(context, settingBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            // For 601, clear the user data, start the login screen flagged LOGOUT in a new task,
            // then finish all existing activities so none remain behind it.
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(context, LoginForDevActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            // Every other code sends the server msg to onError; the judge value is dropped.
            settingView.onError(settingBean.getMsg());
        }
    }
}
