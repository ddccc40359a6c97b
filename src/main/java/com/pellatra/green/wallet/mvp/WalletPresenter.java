/*
 * Loads the wallet's coin data once per call to deailWalletCoin and reports it to an attached
 * WalletView. It follows the same lifecycle as the history presenter: onCreate before any request,
 * attachView to receive results, onDestory to dispose open requests. Work runs on the io scheduler
 * and results come back on the main thread. There, the code of the last emitted body decides
 * between success, forced logout and error.
 */
package com.pellatra.green.wallet.mvp;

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

public class WalletPresenter implements Presenter {
	private static final String TAG = "WalletPresenter";
	private DataManager manager;
	private CompositeDisposable compositeDisposable;
	private Context context;
	private WalletView walletView;
	/**
	 * Holds the latest response until onComplete passes its code to isCodeSuccess.
	 */
	private WalletModel walletBean;
	
	public WalletPresenter(Context context) {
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
		walletView=(WalletView) view;
	}

	public void deailWalletCoin() {
		manager.deailWalletCoin().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<WalletModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered so that onDestory can dispose it.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(WalletModel value) {
            	walletBean=value;
            }

            @Override
            public void onError(Throwable e) {
            	e.printStackTrace();
            	Log.i(TAG, "onError:"+e.toString());
            	// Stream failures skip isCodeSuccess and go straight to the view with a prefixed
            	// message.
            	walletView.onError("请求失败:\n"+e.toString());
            }

            @Override
            public void onComplete() {
            	Log.i(TAG, "onComplete!");
            	if (null != walletView) {
					isCodeSuccess(walletBean.getCode());
				}
            	
            }
        });
	}

	/**
	 * Codes 200 and 201 both deliver the body, and 201 adds a toast of its message. 601 wipes the
	 * user, starts LoginForDevActivity with LOGOUT true and closes all activities. Any other code
	 * hands the server message to onError.
	 */
	public void isCodeSuccess(int code) {
		if(code==200){
			walletView.onSuccess(walletBean);
			Log.i(TAG, "registerBean:"+walletBean.toString());
		}else if(code==201){
			walletView.onSuccess(walletBean);
			Toast.makeText(context,walletBean.getMsg(), Toast.LENGTH_SHORT).show();
		}else if(code==601){
			UserInfo.getInstance().cleanUserInfo();
			Intent intent = new Intent(context, LoginForDevActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("LOGOUT", true);
			context.startActivity(intent);
			ActivityUtils.finishAllActivities();
		}else {
			walletView.onError(walletBean.getMsg());
		}
	}
}
