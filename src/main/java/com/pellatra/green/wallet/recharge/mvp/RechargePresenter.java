/*
 * Sends recharge and pay-verify requests and routes each reply to the attached RechargeView. Both
 * requests run on an IO thread with results on the main thread. Both add their subscription to one
 * container, which onDestory disposes. Each observer holds its own reply until onComplete, then
 * stores it in the shared rechargeBean and calls isCodeSuccess with a judge value: 1 for recharge
 * and 2 for payVerify, so the view can tell which request succeeded. onCreate must run before
 * either request.
 */
package com.pellatra.green.wallet.recharge.mvp;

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

//充值的表现层处理层
public class RechargePresenter implements Presenter {
    private static final String TAG = "ChangePasswordPresenter";

    private Context context;
    private RechargeView rechargeView;
    /**
     * Last completed reply from either request, set in onComplete right before isCodeSuccess reads
     * it.
     */
    private RechargeModel rechargeBean;
    private DataManager manager;
    private CompositeDisposable compositeDisposable;

    public RechargePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        manager = new DataManager(context);
        // The container is this presenter's own, so onDestory cancels only its own requests.
        compositeDisposable = new CompositeDisposable();

    }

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
    public void onDestory() {
        // The null check covers onDestory without a prior onCreate.
        if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void attachView(View view) {
        // The cast throws ClassCastException for any view that is not a RechargeView.
        this.rechargeView = (RechargeView) view;
    }

    public void recharge(String applyType, String imOrderId, String applyWalletId, String applyAmount, String accountId, String accountType) {


        manager.recharge(applyType, imOrderId, applyWalletId, applyAmount, accountId, accountType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RechargeModel>() {
                    private RechargeModel answer;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Both requests add to the same container, so one dispose cancels
                        // whichever are still running.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(RechargeModel rechargeModel) {
                        // recharge and payVerify share rechargeBean, so each keeps its own answer
                        // and sets the field from it just before isCodeSuccess reads it.
                        answer = rechargeModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        // Transport failures pass only the text and no judge, so this call does
                        // not tell the view which request failed.
                        rechargeView.onError("请求失败:\n" + e.toString());

                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        rechargeBean = answer;
                        if (null != rechargeView) {
                            // judge 1 marks a reply to recharge.
                            isCodeSuccess(rechargeBean.getCode(),1);
                        }
                    }
                });

    }

    public void payVerify(String walletId, String cny, String coinMode, String payPwd, String payType) {
        // Same flow as recharge, except that judge 2 marks replies from this request.
        manager.payVerify(walletId, cny, coinMode, payPwd, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RechargeModel>() {
                    private RechargeModel answer;

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(RechargeModel rechargeModel) {
                        answer = rechargeModel;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        rechargeView.onError("请求失败:\n" + e.toString());

                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        rechargeBean = answer;
                        if (null != rechargeView) {
                            isCodeSuccess(rechargeBean.getCode(),2);
                        }
                    }
                });
    }

    public void isCodeSuccess(int code,int judge) {

        // 200 and 201 call onSuccess with judge passed on, and 201 also toasts the server message.
        // 601 clears the stored user and opens the login screen with LOGOUT set, closing all open
        // activities. Other codes report the server message through onError, which carries no
        // judge.
        switch (code) {
            case 200:
                rechargeView.onSuccess(rechargeBean,judge);
                Log.i(TAG, "registerBean:" + rechargeBean.toString());
                break;
            case 201:
                rechargeView.onSuccess(rechargeBean,judge);
                Toast.makeText(context, rechargeBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case 601:
                UserInfo.getInstance().cleanUserInfo();
                Intent intent = new Intent(context, LoginForDevActivity.class);
                // NEW_TASK lets the start work even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("LOGOUT", true);
                context.startActivity(intent);
                ActivityUtils.finishAllActivities();
                break;
            default:
                rechargeView.onError(rechargeBean.getMsg());
                break;

        }
    }
}
