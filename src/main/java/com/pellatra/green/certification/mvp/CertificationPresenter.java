/*
 * Runs the real-name certification requests for a CertificationView: two file uploads, submitting
 * identity details and fetching the current certification details. Each request is built by
 * DataManager, runs on the io scheduler and reports back on the main thread. Its subscription goes
 * into a CompositeDisposable that onDestory disposes. onCreate must run before any request,
 * because it creates both the manager and that container, and attachView must supply the view.
 * Every completed request passes its response code and a judge tag to isCodeSuccess, which picks
 * the model to report from the tag and maps the code to success, a toast, forced re-login or an
 * error.
 */
package com.pellatra.green.certification.mvp;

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

import okhttp3.MultipartBody;

public class CertificationPresenter implements Presenter{
    private final static String TAG = "RegisterPresenter";
    /**
     * Set only by attachView; the cast there means any View that is not a CertificationView fails
     * with ClassCastException.
     */
    private CertificationView certificationView;
    /**
     * Set by uploadFile, uploadfile and commitRealInfo from their own request's answer just before
     * isCodeSuccess reads it, so overlapping requests each report their own result.
     */
    private CertificationModel certificationBean;
    private DataManager manager;
    private Context context;
    private CompositeDisposable compositeDisposable;
    /**
     * Written by deailRealInfo's onNext; isCodeSuccess reads it only when judge is 4.
     */
    private DeailRealInfoModel deailRealInfoBean;
    /**
     * Only the context is stored here; it later builds the DataManager, shows toasts and starts
     * the login screen.
     */
    public CertificationPresenter(Context context) {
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
        // The null check covers onDestory being called without onCreate; after dispose, all
        // subscriptions added to the container are cancelled.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
    /**
     * The intent, start and pause hooks are empty; requests start only when the public request
     * methods are called.
     */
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
    public void attachView(View view) {
        this.certificationView = (CertificationView) view;

    }

    /**
     * 上传
     * @param file
     * @param judge 回调时原样传给视图的标识
     */
    public void uploadFile(MultipartBody.Part file, final int judge){
        // Uses the upload endpoint named uploadFile; the emitted model is kept in the observer's
        // own field and only reported from onComplete.
        manager.uploadFile(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CertificationModel>() {
                    // Per-request holder, so a second upload started before this one finishes does
                    // not overwrite this request's answer before it is read.
                    private CertificationModel answer;

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(CertificationModel value) {
                        answer = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        // Network or parse failures go straight to the view with the exception
                        // text appended; isCodeSuccess is not involved.
                        certificationView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        certificationBean = answer;
                        if (certificationView != null){
                            // judge is passed through unchanged, so the view can tell which upload
                            // finished; a caller passing 4 would be routed to the details branch
                            // instead.
                            isCodeSuccess(certificationBean.getCode(),judge);
                        }
                    }
                });
    }
    /**
     * Same pipeline as uploadFile, but it calls the DataManager method named uploadfile.
     */
    public void uploadfile(MultipartBody.Part file, final int judge){
        manager.uploadfile(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CertificationModel>() {
                    private CertificationModel answer;

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(CertificationModel value) {
                        answer = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        certificationView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        certificationBean = answer;
                        if (certificationView != null){
                            isCodeSuccess(certificationBean.getCode(),judge);
                        }
                    }
                });
    }
    /**
     * 实名
     */

    public void commitRealInfo(String cardId,String   realName,String   cardNo,String   cardFront ,String   cardBack ){
        // Sends the five identity fields as given; the result is always reported with judge 1.
        manager.commitRealInfo(cardId,realName,cardNo,cardFront,cardBack)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CertificationModel>() {
                    private CertificationModel answer;

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(CertificationModel value) {
                        answer = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        certificationView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        certificationBean = answer;
                        if (certificationView != null){
                            isCodeSuccess(certificationBean.getCode(), 1);
                        }
                    }
                });
    }

    /**
     * 获取实名详情
     */

    public void  deailRealInfo(){
        // Unlike the other requests, onNext stores the value directly in the shared
        // deailRealInfoBean field, which isCodeSuccess then reads with judge 4.
        manager.deailRealInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeailRealInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(DeailRealInfoModel value) {
                        deailRealInfoBean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        certificationView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (certificationView != null){
                            isCodeSuccess(deailRealInfoBean.getCode(), 4);
                        }
                    }
                });
    }

    /**
     * Maps a response code to a view action. judge 4 selects deailRealInfoBean, and any other
     * value selects certificationBean. For example, code 201 with judge 2 calls
     * onSuccess(certificationBean, 2) and then toasts its message; code 500 with judge 4 calls
     * onError with the details message.
     */
    public void isCodeSuccess(int code,int judge) {
        if (judge==4){
            //详情
            if (code == 200) {
                certificationView.onSuccess(deailRealInfoBean,judge);
                Log.i(TAG, "deailRealInfoBean:" + deailRealInfoBean.toString());
            }else if (code == 201){
                certificationView.onSuccess(deailRealInfoBean,judge);
                Toast.makeText(context, deailRealInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
            }else if (code == 601) {//重新登录
                // Re-login path: clear the stored user, start the login screen flagged with
                // LOGOUT, then finish all open activities. FLAG_ACTIVITY_NEW_TASK is needed
                // because the context is not guaranteed to be an Activity.
                UserInfo.getInstance().cleanUserInfo();
                Intent intent = new Intent(context, LoginForDevActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("LOGOUT", true);
                context.startActivity(intent);
                ActivityUtils.finishAllActivities();
            } else{
                // Any other code is shown through onError using the server's own message.
                certificationView.onError(deailRealInfoBean.getMsg());
            }
        } else {
            // Same code mapping as the details branch, but it reports certificationBean together
            // with the caller's judge.
            if (code == 200) {
                certificationView.onSuccess(certificationBean,judge);
                Log.i(TAG, "certificationBean:" + certificationBean.toString());
            }else if (code == 201){
                certificationView.onSuccess(certificationBean,judge);
                Toast.makeText(context, certificationBean.getMsg(), Toast.LENGTH_SHORT).show();
            }else if (code == 601) {//重新登录
                UserInfo.getInstance().cleanUserInfo();
                Intent intent = new Intent(context, LoginForDevActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("LOGOUT", true);
                context.startActivity(intent);
                ActivityUtils.finishAllActivities();
            } else{
                certificationView.onError(certificationBean.getMsg());
            }
        }
    }
}
