/*
 * Runs the red-packet requests made through DataManager (create, pay, send, grab, status query)
 * and turns each reply into a callback on the attached view. Each request method asks DataManager
 * for an observable, runs it on the IO scheduler, delivers on the Android main thread, stores the
 * emitted model in a field for that kind of reply, and on completion passes the model's code to
 * the matching handler. Every handler applies the same rule: 200 and 201 go to onSuccess, 601
 * clears the user and returns to the login screen, and any other code goes to onError with the
 * server's message. onCreate must run before any request, and onDestory cancels whatever is still
 * running.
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

public class RedPackagePresenter implements Presenter {

    private static final String TAG = "RedPackagePresenter";
    /**
     * Used to build DataManager, show Toasts and start the login activity, and held for the
     * presenter's whole life.
     */
    private Context context;
    private RedPackageView redPackageView;
    /**
     * Null until onCreate runs; every request method dereferences it, so a request made earlier
     * throws NullPointerException.
     */
    private DataManager manager;
    private CompositeDisposable compositeDisposable;

    /**
     * Each field holds the latest model emitted by one request kind: onNext overwrites it and
     * onComplete reads it, so a later reply of the same kind replaces an earlier one.
     */
    private RedPackageModel redPackageBean;
    /**
     * Written by both payredpacket and sendRedPack, which both report through
     * isPayredPacketSuccess; if both run at once, the last onNext is what both completions read.
     */
    private PayredPacketModel payredPacketBean;
    private GrabRedpacketModel grabRedpacketBean;
    private RedStatusModel redStatusBean;

    /**
     * Only stores the context; manager and the disposable container are created in onCreate.
     */
    public RedPackagePresenter(Context context) {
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
    public void onDestory() {

        // The check keeps a call before onCreate or a repeated onDestory from touching a null or
        // already disposed container. After dispose, RxJava disposes anything added to the
        // container at once, so a request started later is cancelled as soon as it subscribes.
        if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }

    }

    @Override
    public void pause() {

    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }


    @Override
    public void attachView(View view) {
        // Unchecked cast: a View that is not a RedPackageView throws ClassCastException here. The
        // reply callbacks use this field, so it should be attached before the first reply arrives.
        redPackageView = (RedPackageView) view;
    }


    /**
     * 初始化红包
     *  walletId
     *   chatMode
     *   chatBizid
     *   redMode
     *   cnyAcount 发送总金额
     *   singlycny 单个发送金额
     *   num 发送数量
     *   bless 祝福
     **/
    public void initredpacket(
            String walletId,
            String chatMode,
            String chatBizid,
            String redMode,
            String cnyAcount,
            String singlycny,
            String num,
            String bless
    ) {
        // subscribeOn(io) keeps the call off the UI thread, and observeOn(mainThread) makes every
        // callback below run on the UI thread, including the Toast and view calls in
        // isCodeSuccess.
        manager.initredpacket(
                walletId,
                chatMode,
                chatBizid,
                redMode,
                cnyAcount,
                singlycny,
                num,
                bless
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RedPackageModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that disposing the container in onDestory cancels this request
                        // while it is running.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext( RedPackageModel value) {
                        // Only stored here; the code is judged in onComplete, after the stream has
                        // ended.
                        redPackageBean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        // Any error in the stream reaches the view as the request-failed prefix
                        // plus the exception text; RxJava sends no onComplete after onError, so no
                        // code handler runs.
                        redPackageView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        // Dispatches only while a view is attached; the reply's code then picks
                        // success, login redirect or error.
                        if (redPackageView != null) {
                            // 请求完成
                            isCodeSuccess(redPackageBean.getCode());

                        }
                    }
                });

    }



    /**
     * 支付红包
     *   paytype 支付方式
     *   rid 发送红包id
     *   walletId 钱包id
     *   payPwd 支付密码
     **/
    public void payredpacket(
            String paytype,
            String rid,
            String walletId,
            String payPwd
    ) {
        // The reply is kept in payredPacketBean and judged by isPayredPacketSuccess, the same path
        // sendRedPack uses.
        manager.payredpacket(
                paytype,
                rid,
                walletId,
                payPwd
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayredPacketModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext( PayredPacketModel value) {
                        payredPacketBean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        redPackageView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (redPackageView != null) {
                            // 请求完成
                            isPayredPacketSuccess(payredPacketBean.getCode());

                        }
                    }
                });

    }

    /**
     * Takes the initredpacket parameters plus payPwd in one call; its PayredPacketModel reply is
     * stored and judged exactly like payredpacket's.
     */
    public void sendRedPack(
            String walletId,
            String chatMode,
            String chatBizid,
            String redMode,
            String cnyAcount,
            String singlycny,
            String num,
            String payPwd,
            String bless
    ) {
        manager.sendRedPack(
                walletId,
                chatMode,
                chatBizid,
                redMode,
                cnyAcount,
                singlycny,
                num,
                payPwd,
                bless
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayredPacketModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext( PayredPacketModel value) {
                        payredPacketBean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        redPackageView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (redPackageView != null) {
                            // 请求完成
                            isPayredPacketSuccess(payredPacketBean.getCode());

                        }
                    }
                });
    }

    /**
     * 抢红包
     *   rid
     *   sendUid
     *   grabUserId
     *   chatBizid
     *   chatMode
     **/
    public void grabRedpacket(
            String rid,
            String sendUid,
            String grabUserId,
            String chatBizid,
            String chatMode
    ) {
        // The reply is kept in grabRedpacketBean and judged by isCodeGrabSuccess.
        manager.grabRedpacket(
                rid,
                sendUid,
                grabUserId,
                chatBizid,
                chatMode
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GrabRedpacketModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext( GrabRedpacketModel value) {
                        grabRedpacketBean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        redPackageView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (redPackageView != null) {
                            // 请求完成
                            isCodeGrabSuccess(grabRedpacketBean.getCode());

                        }
                    }
                });

    }


    /**
     * 查询红包状态
     **/
    public void getRedStatus(String rid) {
        // Queries by packet id alone; the reply goes to redStatusBean and is judged by
        // isRedStatusSuccess.
        manager.getRedStatus(rid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RedStatusModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext( RedStatusModel value) {
                        redStatusBean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        redPackageView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (redPackageView != null) {
                            // 请求完成
                            isRedStatusSuccess(redStatusBean.getCode());

                        }
                    }
                });

    }




    /**
     * Maps the code of the last pay or send reply: 200 calls onSuccess and logs the model; 201
     * also calls onSuccess and shows the server's msg in a short Toast; 601 ends the session; any
     * other value, for example 400, calls onError(msg). It reads payredPacketBean, so it must
     * follow a completed payredpacket or sendRedPack.
     */
    public void isPayredPacketSuccess(int code) {
        if (code == 200) {
            redPackageView.onSuccess(payredPacketBean);
            Log.i(TAG, "registerBean:" + payredPacketBean.toString());

        } else if (code == 201) {
            redPackageView.onSuccess(payredPacketBean);
            Toast.makeText(context, payredPacketBean.getMsg(), Toast.LENGTH_SHORT).show();

        } else if (code == 601 ) {

            // On 601 the stored user is cleared first, then the login activity is started with
            // LOGOUT set to true, then all open activities are finished; the view gets no callback
            // on this path.
            UserInfo.getInstance().cleanUserInfo();  // 清空用户信息
            // 跳转页面清空所有的activity
            Intent intent = new Intent(context, LoginForDevActivity.class);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            redPackageView.onError(payredPacketBean.getMsg());
        }
    }

    /**
     * Same code mapping as isPayredPacketSuccess, applied to redPackageBean from initredpacket.
     */
    public void isCodeSuccess(int code) {
        if (code == 200) {
            redPackageView.onSuccess(redPackageBean);
            Log.i(TAG, "registerBean:" + redPackageBean.toString());

        } else if (code == 201) {
            redPackageView.onSuccess(redPackageBean);
            Toast.makeText(context, redPackageBean.getMsg(), Toast.LENGTH_SHORT).show();

        } else if (code == 601 ) {

            UserInfo.getInstance().cleanUserInfo();  // 清空用户信息
            // 跳转页面清空所有的activity
            Intent intent = new Intent(context, LoginForDevActivity.class);
            // NEW_TASK lets startActivity succeed when the context is not an Activity, such as an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            redPackageView.onError(redPackageBean.getMsg());
        }
    }

    /**
     * Same code mapping as above, applied to grabRedpacketBean from grabRedpacket.
     */
    public void isCodeGrabSuccess(int code) {
        if (code == 200) {
            redPackageView.onSuccess(grabRedpacketBean);
            Log.i(TAG, "registerBean:" + grabRedpacketBean.toString());

        } else if (code == 201) {
            redPackageView.onSuccess(grabRedpacketBean);
            Toast.makeText(context, grabRedpacketBean.getMsg(), Toast.LENGTH_SHORT).show();

        } else if (code == 601 ) {

            UserInfo.getInstance().cleanUserInfo();  // 清空用户信息
            // 跳转页面清空所有的activity
            Intent intent = new Intent(context, LoginForDevActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            redPackageView.onError(grabRedpacketBean.getMsg());
        }
    }

    /**
     * Same code mapping as above, applied to redStatusBean from getRedStatus.
     */
    public void isRedStatusSuccess(int code) {
        if (code == 200) {
            redPackageView.onSuccess(redStatusBean);
            Log.i(TAG, "registerBean:" + redStatusBean.toString());

        } else if (code == 201) {
            redPackageView.onSuccess(redStatusBean);
            Toast.makeText(context, redStatusBean.getMsg(), Toast.LENGTH_SHORT).show();

        } else if (code == 601 ) {

            UserInfo.getInstance().cleanUserInfo();  // 清空用户信息
            // 跳转页面清空所有的activity
            Intent intent = new Intent(context, LoginForDevActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            redPackageView.onError(redStatusBean.getMsg());
        }
    }

}
