/*
 * Fetches one page of chat-history search results, for either a single conversation or a group,
 * and reports the outcome to an attached SearchHistoryView. onCreate builds the DataManager and
 * picks up the disposable container, and attachView sets the view; both must run before either
 * fetch method. Each fetch runs on the io scheduler, delivers its callbacks on the main thread and
 * stores the emitted model in a field. On completion, isCodeSuccess reads the model's status code
 * and chooses among success, a toast, a forced re-login and an error.
 */
package com.pellatra.green.search.mvp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.pellatra.green.baselib.ContantUtils;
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

public class SearchHistoryPresenter implements Presenter {
    private static final String TAG = "SearchHistoryPresenter";
    private SearchHistoryView searchHistoryView;
    private SearchHistoryModel searchHistoryModel;
    private DataManager manager;
    private Context context;
    private CompositeDisposable compositeDisposable;

    public SearchHistoryPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        manager = new DataManager(context);
        // Takes the static container from ContantUtils instead of creating one, so requests
        // started here are grouped with whatever else that shared container holds; onDestory here
        // disposes nothing.
        compositeDisposable = ContantUtils.compositeDisposable;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void pause() {
    }


    @Override
    public void onDestory() {
    }

    @Override
    public void attachView(View view) {
        searchHistoryView = (SearchHistoryView) view;
    }

    /**
     * Asks for page currPage of pageSize results matching key in the conversation with friendUid;
     * the view only learns of the result in onComplete.
     */
    public void getSearchHistoryDate(String msgContentType, String key, String friendUid, int currPage, int pageSize) {
        manager.searchHistoryList(msgContentType, key, friendUid, currPage, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SearchHistoryModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(SearchHistoryModel searchHistoryModel) {
                // Kept in the field because isCodeSuccess reads the model from there rather than
                // taking it as a parameter; each later response overwrites it.
                SearchHistoryPresenter.this.searchHistoryModel = searchHistoryModel;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.i(TAG, "onError:" + e.toString());
                // A network or parse failure ends here without onComplete, so the view receives
                // only the exception text after a fixed prefix.
                searchHistoryView.onError("请求失败:\n" + e.toString());
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete!");
                // If attachView was never called, the model is stored but never reported.
                if (searchHistoryView != null) {
                    int code = searchHistoryModel.getCode();
                    isCodeSuccess(code);
                }
            }
        });
    }

    public void getSearchHistoryGroupDate(String msgContentType, String key, String txGroupId, int currPage, int pageSize) {
        // Same flow as getSearchHistoryDate, but scoped to the group txGroupId through the group
        // search call.
        manager.searchHistoryGroupList(msgContentType, key, txGroupId, currPage, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SearchHistoryModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(SearchHistoryModel searchHistoryModel) {
                SearchHistoryPresenter.this.searchHistoryModel = searchHistoryModel;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.i(TAG, "onError:" + e.toString());
                searchHistoryView.onError("请求失败:\n" + e.toString());
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete!");
                if (searchHistoryView != null) {
                    int code = searchHistoryModel.getCode();
                    isCodeSuccess(code);
                }
            }
        });
    }


    /**
     * code200 201 成功 601 重新登录 其他提示msg
     */
    public void isCodeSuccess(int code) {
        if (code == 200) {
            searchHistoryView.onSuccess(searchHistoryModel);
            Log.i(TAG, "registerBean:" + searchHistoryModel.toString());
        } else if (code == 201) {
            searchHistoryView.onSuccess(searchHistoryModel);
            // 201 is also treated as success, and the server's msg is shown as a short toast as
            // well.
            Toast.makeText(context, searchHistoryModel.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (code == 601) {
            // 601 clears the stored user, opens the login screen with LOGOUT set to true, and
            // finishes every open activity; NEW_TASK is required when context is not an Activity.
            // No view callback fires in this case.
            UserInfo.getInstance().cleanUserInfo();
            Intent intent = new Intent(context, LoginForDevActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOGOUT", true);
            context.startActivity(intent);
            ActivityUtils.finishAllActivities();
        } else {
            // Any other code, for example 500, passes the server's msg to the view as an error.
            searchHistoryView.onError(searchHistoryModel.getMsg());
        }
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

}
