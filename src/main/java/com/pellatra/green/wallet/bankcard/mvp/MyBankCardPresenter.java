/*
 * Loads the user's bank cards and deletes a card through DataManager, and reports each result to
 * the attached MyBankCardView. Calls must come in the same order as in the add presenter:
 * onCreate, then attachView, then myBankCard or deleteBank, with onDestory cancelling any running
 * requests. Each request keeps its response in its own field, myBankCardBean for the list and
 * addBankCardBean for a delete, so the two requests can be in flight together without overwriting
 * each other. The two handlers apply the same code rules but call different onSuccess overloads,
 * which lets the view tell a loaded list from a finished delete.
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

public class MyBankCardPresenter implements Presenter {

    private DataManager manager;

    private Context context;
    private MyBankCardView myBankCardView;
    /**
     * Last delete response; deleteBank's callbacks write it and isDeleteSuccess reads it.
     */
    private AddBankCardModel addBankCardBean;
    /**
     * Last card-list response; myBankCard's callbacks write it and isCodeSuccess reads it.
     */
    private MyBankCardModel myBankCardBean;

    private CompositeDisposable compositeDisposable;

    private static final String TAG = "AddBankCardPresenter";

    public MyBankCardPresenter(Context context) {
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
        // The cast throws ClassCastException if the view does not implement MyBankCardView.
        myBankCardView = (MyBankCardView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    public void myBankCard() {
        // Runs the fetch on an IO thread and delivers results on the main thread, so the callbacks
        // can touch the view.
        manager.myBankCard().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MyBankCardModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Adding each subscription to the shared container lets one onDestory call cancel
                // both the list request and the delete request.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MyBankCardModel myBankCardModel) {
                myBankCardBean = myBankCardModel;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.i(TAG, "onError:" + e.toString());
                myBankCardView.onError("请求失败:\n" + e.toString());
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete!");
                if (myBankCardView != null) {
                    // The code of the stored list response picks the outcome in isCodeSuccess.
                    isCodeSuccess(myBankCardBean.getCode());
                }
            }
        });
    }

    public void deleteBank(String bankId) {
        // A delete response has the same type as an add response, so it uses AddBankCardModel and
        // the same code rules.
        manager.deleteBank(bankId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AddBankCardModel>() {
            @Override
            public void onSubscribe(Disposable d) {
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
                myBankCardView.onError("请求失败:\n" + e.toString());
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete!");
                if (myBankCardView != null) {
                    // The result goes to isDeleteSuccess, so the view receives the
                    // AddBankCardModel overload of onSuccess rather than the list overload.
                    isDeleteSuccess(addBankCardBean.getCode());
                }
            }
        });
    }

    /**
     * The branches match isDeleteSuccess: 200 and 201 hand the list to the view, 201 also shows a
     * toast, 601 ends the session, and any other code shows the server message. The payload comes
     * from myBankCardBean, not from the argument.
     */
    public void isCodeSuccess(int code) {
        if (code == 200) {
            myBankCardView.onSuccess(myBankCardBean);
            Log.i(TAG, "myBankCardBean:" + myBankCardBean.toString());
        } else if (code == 201) {
            myBankCardView.onSuccess(myBankCardBean);
            Toast.makeText(context, myBankCardBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            // 登录失效：清除用户信息并回到登录页
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(context, LoginForDevActivity.class);
            // NEW_TASK lets a non-Activity context start the login screen, which receives LOGOUT
            // set to true before finishAllActivities runs.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            myBankCardView.onError(myBankCardBean.getMsg());
        }
    }

    /**
     * For a delete, code 200 or 201 gives the view the delete response. For example, 201 also
     * shows its message as a toast, while 404 goes to onError with that message.
     */
    public void isDeleteSuccess(int code) {
        if (code == 200) {
            myBankCardView.onSuccess(addBankCardBean);
            Log.i(TAG, "addBankCardBean:" + addBankCardBean.toString());
        } else if (code == 201) {
            myBankCardView.onSuccess(addBankCardBean);
            Toast.makeText(context, addBankCardBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            // 登录失效：清除用户信息并回到登录页
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(context, LoginForDevActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            myBankCardView.onError(addBankCardBean.getMsg());
        }
    }
}
