/*
 * Sends a new circle post through DataManager on the IO thread and reports the outcome to the
 * attached SaveCircleView on the main thread. onCreate must run before saveCircle, since it
 * creates the DataManager and the container that holds each request's subscription. attachView
 * must also supply a SaveCircleView before a result arrives. onDestory disposes that container,
 * and isCodeSuccess turns the server code into success, a toast, a forced logout or an error.
 */
package com.pellatra.green.friendscircle.mvp;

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

public class SaveCirclePresenter implements Presenter {

    private static final String TAG = "ChangePasswordPresenter";
    private Context context;
    private SaveCircleView saveCircleView;
    private DataManager manager;
    private CompositeDisposable compositeDisposable;
    /**
     * Last value from onNext, read by isCodeSuccess once the stream completes.
     */
    private SaveCircleModel saveCircleBean;

    public SaveCirclePresenter(Context context) {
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

    @Override
    public void onDestory() {
        // Skips when onCreate never ran, and disposes the container only once.
        if (compositeDisposable != null) {
            if (!compositeDisposable.isDisposed()) {
                compositeDisposable.dispose();
            }
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // The view is cast, so it must implement SaveCircleView or a ClassCastException is thrown
        // here.
        saveCircleView = (SaveCircleView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }


    /**
     *  发布动态
     */
    public void saveCircle(int type,String content , String url,String state){
        // The arguments go straight to DataManager.saveCircle. Work runs on the IO scheduler and
        // callbacks on the main thread, so the view and Toast can be used directly.
        manager.saveCircle(type,content,url,state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveCircleModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestory cancel a request still in
                        // flight.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(SaveCircleModel value) {
                        saveCircleBean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());

                        saveCircleView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (saveCircleView != null) {
                            // The code is checked only after completion and only while a view is
                            // attached.
                            isCodeSuccess(saveCircleBean.getCode());
                        }
                    }
                });
    }


    /**
     * Codes 200 and 201 both call onSuccess, and 201 also toasts the server message. Code 601
     * clears the stored user, opens the login screen with LOGOUT set to true, and finishes every
     * open activity. Any other code goes to onError with the server message.
     */
    public void isCodeSuccess(int code) {
        if (code == 200) {
            saveCircleView.onSuccess(saveCircleBean);
            Log.i(TAG, "registerBean:" + saveCircleBean.toString());
        } else if (code == 201) {
            saveCircleView.onSuccess(saveCircleBean);
            Toast.makeText(context, saveCircleBean.getMsg(), Toast.LENGTH_SHORT).show();
        }else if(code == 601){
            UserInfo.getInstance().cleanUserInfo();  
            Intent intent = new Intent(context, LoginForDevActivity.class);  
            // NEW_TASK is added because the stored context may not be an Activity, and starting an
            // activity from a non-Activity context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            intent.putExtra("LOGOUT",true);  
            context.startActivity(intent);  
            ActivityUtils.finishAllActivities();  
            
        }else {
            saveCircleView.onError(saveCircleBean.getMsg());
        }
    }

}
