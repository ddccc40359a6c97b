/*
 * Loads the customer-service account list over the network and asks the chat service to add an
 * account as a friend, reporting each outcome to the attached view. The caller must call onCreate
 * before getCustomService, because onCreate creates the data manager and the disposable container,
 * and must attach a view before results arrive. A list response is first written to shared
 * preferences as a JSON array of user ids; then, on completion, its code decides between onSuccess
 * and onError. onDestory disposes the container, which cancels a list request still in flight;
 * friend requests are not held in it.
 */
package com.pellatra.green.customer.mvp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.pellatra.green.okhttp.manager.DataManager;
import com.pellatra.green.presenter.Presenter;
import com.pellatra.green.utils.View;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.SPUtils;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CustomServicePresenter implements Presenter {
    private Context context;
    private CustomerServiceView customerServiceView;
    private CompositeDisposable compositeDisposable;
    /**
     * Last response from onNext, read again in onComplete and isCodeSuccess.
     */
    private CustomerServiceModel customerServiceModel;
    private DataManager manager;

    public CustomServicePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(View view) {
        // The view passed must implement CustomerServiceView, or this cast throws.
        customerServiceView = (CustomerServiceView) view;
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
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * 获取客服id集合
     */
    public void getCustomService() {
        // Runs the request on the IO scheduler and delivers every callback on the main thread, so
        // the view can update its widgets directly.
        manager.getCustomerService().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CustomerServiceModel>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering the subscription here is what lets onDestory cancel it.
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(CustomerServiceModel value) {
                        customerServiceModel = value;
                        // Ids are saved from every response, before its code is checked.
                        saveServiceIdsToSP(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i("TAG", "onError:" + e.toString());
                        customerServiceView.onError("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("TAG", "onComplete!");
                        if (customerServiceView != null) {
                            // The response code, not the stream finishing, picks which view method
                            // runs.
                            isCodeSuccess(customerServiceModel.getCode());
                        }
                    }
                });
    }

    //添加好友
    public void addFriends(final ContactItemBean contactItemBean) {
        V2TIMFriendAddApplication v2TIMFriendAddApplication = new V2TIMFriendAddApplication(contactItemBean.getId());
        // Asks for a two-way friendship with the account's id.
        v2TIMFriendAddApplication.setAddType(V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH);
        V2TIMManager.getFriendshipManager().addFriend(v2TIMFriendAddApplication, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                customerServiceView.addFriendsSuccess(contactItemBean);
            }

            @Override
            public void onError(int code, String desc) {
                customerServiceView.onError(desc);
            }
        });
    }

    /**
     * Only code 200 counts as success; any other code, such as 500, shows the response's message
     * as an error.
     */
    public void isCodeSuccess(int code) {
        if (code == 200) {
            customerServiceView.onSuccess(customerServiceModel);
        } else {
            customerServiceView.onError(customerServiceModel.getMsg());
        }
    }

    /**
     * 保存客服id集合到sp
     */
    private void saveServiceIdsToSP(CustomerServiceModel customerServiceModel) {
        // Collects app account ids, then mall account ids, into one list; a missing data object or
        // list adds nothing. For app ids a and b and mall id c the stored value is the JSON array
        // [a, b, c], and with neither list present it is an empty array.
        List<String> serviceIds = new ArrayList<>();
        if (customerServiceModel.getData() != null && customerServiceModel.getData().getAppKefuList() != null) {
            for (CustomerServiceModel.DataBean.AppKefuListBean appKefuListBean : customerServiceModel.getData().getAppKefuList()) {
                serviceIds.add(appKefuListBean.getUserId());
            }
        }
        if (customerServiceModel.getData() != null && customerServiceModel.getData().getMallKefuList() != null) {
            for (CustomerServiceModel.DataBean.MallKefuListBean mallKefuListBean : customerServiceModel.getData().getMallKefuList()) {
                serviceIds.add(mallKefuListBean.getUserId());
            }
        }
        String customerServiceIds = GsonUtils.toJson(serviceIds);
        // Overwrites any earlier value under the key serviceIds.
        SPUtils.getInstance().put("serviceIds", customerServiceIds);
    }
}
