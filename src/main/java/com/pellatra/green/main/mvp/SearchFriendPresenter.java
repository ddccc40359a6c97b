/*
 * Runs two lookups by user number for a search-friend screen, each on the IO scheduler with
 * results delivered on the Android main thread. Each lookup stores the emitted model in a field,
 * and on completion routes its response code to the attached SearchFriendView or to a forced
 * re-login. onCreate must run before either lookup, because it creates the DataManager and the
 * disposable container that both searches use. onDestory disposes every subscription still
 * pending.
 */
package com.pellatra.green.main.mvp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.pellatra.green.baselib.bean.UserInfoModel;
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

public class SearchFriendPresenter implements Presenter {


    private Context context;

    private DataManager manager;
    private SearchFriendView searchFriendView;
    private static final String TAG = "ChangePasswordPresenter";
    private SearchFriendModel searchFriendBean;
    private UserInfoModel userInfoBean;
    private CompositeDisposable compositeDisposable;
    /**
     * Only stores the context; manager and compositeDisposable stay null until onCreate runs.
     */
    public SearchFriendPresenter(Context context) {
        this.context = context;
    }



    @Override
    public void pause() {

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
        if (compositeDisposable != null) {
            if (!compositeDisposable.isDisposed()) {
                compositeDisposable.dispose();
            }
        }

    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    @Override
    public void attachView(View view) {
        // The view passed in must implement SearchFriendView, otherwise this cast throws
        // ClassCastException.
        searchFriendView = (SearchFriendView) view;
    }




    /**
     * The network call subscribes on Schedulers.io() and its callbacks run on the main thread, so
     * the view and Toast calls below touch the UI safely. onNext only records the model, and
     * onComplete inspects its code.
     */
    public void searchFriend(String userno) {
        manager.searchFriend(userno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchFriendModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestory cancel an in-flight request;
                        // if the container is already disposed, RxJava disposes this subscription
                        // at once.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(SearchFriendModel value) {
                        // Keeps the latest emitted model; it is evaluated only after the stream
                        // completes.
                        searchFriendBean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        // Shows the failure to the view with the exception text appended after a
                        // line break.
                        searchFriendView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        // Dispatches only when a view has been attached.
                        if (searchFriendView != null) {
                            isCodeSuccess(searchFriendBean.getCode());
                        }
                    }

                });
    }

    /**
     * Follows the same flow as searchFriend, but emits a UserInfoModel into userInfoBean and
     * dispatches through isUserInfoSuccess.
     */
    public void searchUserNo(String userno) {
        manager.searchUserNo(userno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(UserInfoModel value) {
                        userInfoBean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i(TAG, "onError:" + e.toString());
                        searchFriendView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete!");
                        if (searchFriendView != null) {
                            isUserInfoSuccess(userInfoBean.getCode());
                        }
                    }

                });

    }

    /**
     * Maps the stored searchFriendBean by code. 200 calls onSuccess. 201 calls onSuccess and also
     * toasts the server message. 601 clears stored user info and restarts at the login screen. Any
     * other code, such as 500, calls onError with the server's message.
     */
    public void isCodeSuccess(int code) {
        if (code == 200) {
            searchFriendView.onSuccess(searchFriendBean);
            Log.i(TAG, "registerBean:" + searchFriendBean.toString());
        } else {
            if (code == 201){
                searchFriendView.onSuccess(searchFriendBean);
                Toast.makeText(context, searchFriendBean.getMsg(), Toast.LENGTH_SHORT).show();
            }else {
                if (code==601){
                    // Clears the stored user before launching login and closing the existing
                    // activities.
                    UserInfo.getInstance().cleanUserInfo();
                    Intent intent = new Intent(context, LoginForDevActivity.class);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                    // context that is not an Activity, and this context may be an application
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("LOGOUT", true);
                    context.startActivity(intent);
                    ActivityUtils.finishAllActivities();
                }else {
                    searchFriendView.onError(searchFriendBean.getMsg());
                }
            }

        }
    }
    /**
     * Uses the same code mapping as isCodeSuccess, applied to userInfoBean: 200 and 201 succeed
     * (201 adds a toast), 601 forces re-login, and anything else reports the message as an error.
     */
    public void isUserInfoSuccess(int code) {
        if (code == 200) {
            searchFriendView.onSuccess(userInfoBean);
            Log.i(TAG, "registerBean:" + userInfoBean.toString());
        } else {
            if (code == 201){
                searchFriendView.onSuccess(userInfoBean);
                Toast.makeText(context, userInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
            }else {
                if (code ==601){
                    UserInfo.getInstance().cleanUserInfo();
                    Intent intent = new Intent(context, LoginForDevActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("LOGOUT", true);
                    context.startActivity(intent);
                    ActivityUtils.finishAllActivities();
                }else {
                    searchFriendView.onError(userInfoBean.getMsg());
                }

            }

        }
    }

}
