/*
 * Fetches one page of wallet history through DataManager and hands the result to an attached
 * WalletHistoryView. Callers must call onCreate first, which builds the manager and the disposable
 * container, then historyWalletItems. attachView sets the callback, which has to be in place
 * before results reach the main thread. The request runs on the io scheduler and reports on the
 * main thread: onNext keeps the last body, onComplete passes its code to isCodeSuccess, and
 * onDestory disposes every subscription still held.
 */
package com.pellatra.green.wallet.history.mvp;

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

public class WalletHisotryPresenter implements Presenter {
	private static final String TAG = "WalletDetailPresenter";
	private DataManager manager;
	private CompositeDisposable compositeDisposable;
	private Context context;
	private WalletHistoryView walletHistoryView;
	/**
	 * Last body seen by onNext and read by isCodeSuccess; each request overwrites it.
	 */
	private WalletHistoryModel walletHistoryBean;
	
	public WalletHisotryPresenter(Context context) {
		this.context=context;
	}

	@Override
	public void attachIncomingIntent(Intent intent) {
		
	}

	@Override
	public void onCreate() {
		manager=new DataManager(context);
		// The container is this presenter's own, so onDestory cancels only its own requests.
		compositeDisposable = new CompositeDisposable();
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onDestory() {
		if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void attachView(View view) {
		walletHistoryView=(WalletHistoryView) view;
	}

	/**
	 * 钱包明细
	 */
	public void historyWalletItems(int applyType,int currPage,int pageSize) {
		manager.historyWalletItems(applyType, currPage, pageSize).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<WalletHistoryModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that onDestory can cancel the request.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(WalletHistoryModel value) {
            	walletHistoryBean=value;
            }

            @Override
            public void onError(Throwable e) {
            	e.printStackTrace();
            	Log.i(TAG, "onError:"+e.toString());
            	// Network or parse failures go straight to the view with a prefixed message and
            	// never reach isCodeSuccess.
            	walletHistoryView.onError("请求失败:\n"+e.toString());
            }

            @Override
            public void onComplete() {
            	Log.i(TAG, "onComplete!");
            	// Results that arrive with no attached view are dropped.
            	if (null != walletHistoryView) {
					isCodeSuccess(walletHistoryBean.getCode());
				}
            	
            }
        });
	}

	/**
	 * Codes 200 and 201 both count as success, and 201 also toasts the server message. 601 clears
	 * the stored user, starts the login screen with LOGOUT set and finishes every activity;
	 * FLAG_ACTIVITY_NEW_TASK lets the start work from any Context. Any other code reaches the
	 * view's onError with the server message.
	 */
	public void isCodeSuccess(int code) {
		if(code==200){
			walletHistoryView.onSuccess(walletHistoryBean);
			Log.i(TAG, "registerBean:"+walletHistoryBean.toString());
		}else if(code==201){
			walletHistoryView.onSuccess(walletHistoryBean);
			Toast.makeText(context,walletHistoryBean.getMsg(), Toast.LENGTH_SHORT).show();
		}else if(code==601){
			UserInfo.getInstance().cleanUserInfo();
			Intent intent = new Intent(context, LoginForDevActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("LOGOUT", true);
			context.startActivity(intent);
			ActivityUtils.finishAllActivities();
		}else {
			walletHistoryView.onError(walletHistoryBean.getMsg());
		}
	}
}
