/*
 * Runs the sign-in screen's two server calls, the record list and the sign-in action, through a
 * DataManager built in onCreate. Each call runs on an io thread and is observed on the main
 * thread. Its subscription goes into a CompositeDisposable so onDestory can cancel it, and its
 * response is stored in a field. When the stream completes, the stored code is routed: 200 and 201
 * go to the view's matching onSuccess, 601 clears the user and opens the login screen, and other
 * codes go to onError. Calls must come in the order constructor, onCreate, attachView, then
 * requests.
 */
package com.pellatra.green.signin.mvp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.login.LoginForDevActivity;
import com.pellatra.green.okhttp.manager.DataManager;
import com.pellatra.green.okhttp.retrofit.BaseModel;
import com.pellatra.green.presenter.Presenter;
import com.pellatra.green.utils.View;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SignInPresenter implements Presenter {
    private static final String TAG = "SignInPresenter";
    /**
     * Holds every request's subscription; it is created in onCreate, so a request made before
     * onCreate fails when it subscribes.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * 服务器请求管理类
     */
    private DataManager manager;
    /**
     * Last list response, written in onNext and read in onComplete and isCodeSuccess.
     */
    private SignInModel signInBean;
    /**
     * Last sign-in response, shared the same way between the signIn observer and isSignInSuccess.
     */
    private BaseModel baseBean;
    private SignInView signInView;
    private Context context;

    public SignInPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        //初始化manager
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
        // The null check covers onDestory without onCreate; once disposed, the container disposes
        // anything added later, so a request started afterwards is cancelled as soon as it
        // subscribes.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
        }
    }

    @Override
    public void attachIncomingIntent(Intent intent) {//数据传递、页面跳转

    }

    @Override
    public void attachView(View view) {//赋值
        // The cast throws if the given view is not a SignInView.
        signInView = (SignInView) view;
    }

    /**
     * 签到列表
     */
    public void signList(int currPage, int pageSize){
        // currPage and pageSize go straight to DataManager.signList.
        manager.signList(currPage, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignInModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(SignInModel bean) {
                        // Only stored here; the view hears about it once the stream completes, so
                        // each call is handled as a single response.
                        signInBean=bean;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        signInView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        // With no view attached, the response is kept but nothing is shown.
                        if (signInView != null) {
                            isCodeSuccess(signInBean.getCode());
                        }
                    }
                });
    }

    /**
     * 立即签到
     */
    public void signIn(){
        // Same threading and disposal as signList, but the result goes to isSignInSuccess and the
        // BaseModel onSuccess.
        manager.signIn().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        baseBean=bean;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        signInView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (signInView != null) {
                            isSignInSuccess(baseBean.getCode());
                        }
                    }
                });
    }


    /**
     * Example: code 201 still delivers the list to the view and also toasts the server message,
     * while code 500 skips the view update and passes the message to onError.
     */
    public void isCodeSuccess(int code) {
        if (code == 200) {//请求成功．刷新数据
            signInView.onSuccess(signInBean);
            Log.i(TAG, "SignInBean:" + signInBean.toString());
        } else if (code == 201) {
            signInView.onSuccess(signInBean);
            Toast.makeText(context, signInBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {//token失效
            UserInfo.getInstance().cleanUserInfo();//清除数据
            Intent intent=new Intent(context, LoginForDevActivity.class);
            // NEW_TASK lets startActivity work from any Context, and the login screen receives
            // LOGOUT set to true.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            // Closes every open activity, this screen included, after the login launch has been
            // requested.
            ActivityUtils.finishAllActivities();
        } else {
            signInView.onError(signInBean.getMsg());
        }
    }

    /**
     * Mirrors isCodeSuccess for the sign-in response, so a 601 here also logs the user out.
     */
    public void isSignInSuccess(int code) {
        if (code == 200) {//请求成功．刷新数据
            signInView.onSuccess(baseBean);
            Log.i(TAG, "SignInBean:" + baseBean.toString());
        } else if (code == 201) {
            signInView.onSuccess(baseBean);
            Toast.makeText(context, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {//token失效
            UserInfo.getInstance().cleanUserInfo();//清除数据
            Intent intent=new Intent(context, LoginForDevActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            signInView.onError(baseBean.getMsg());
        }
    }
}
