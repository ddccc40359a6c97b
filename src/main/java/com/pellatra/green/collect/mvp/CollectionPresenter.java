/*
 * Loads the favorites list page by page and deletes favorites over the network, reporting results
 * to the attached CollectView. Calls must run in this order: constructor, onCreate to create the
 * DataManager and subscription container, attachView, then refresh, load or deleteFavor. The page
 * counter is shared state: refresh resets it to 1 and load advances it, and each call requests 20
 * items for that page. Each response is held until onComplete; a code of 200 then delivers the
 * list, and any other code shows the server message.
 */
package com.pellatra.green.collect.mvp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pellatra.green.okhttp.manager.DataManager;
import com.pellatra.green.presenter.Presenter;
import com.pellatra.green.utils.View;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CollectionPresenter implements Presenter {
    private Context context;
    private CollectView collectView;
    private DataManager manager;
    /**
     * Current page number; starts at 1 and is changed only by refresh, load and onError.
     */
    private int page = 1;
    private CompositeDisposable compositeDisposable;
    /**
     * Last response received in onNext and read in onComplete; each new request overwrites it.
     */
    private CollectModel collectModel;

    public CollectionPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        manager = new DataManager(context);
        // The container is this presenter's own, so onDestory cancels only its own requests.
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Paging is reset before the view is told, so a refresh after several loads asks for page 1
     * again.
     */
    public void refresh(String msgType) {
        page = 1;
        collectView.refresh();
        getCollectList(msgType, page+"");
    }

    public void load(String msgType) {
        page++;
        collectView.load();
        getCollectList(msgType, page+"");
    }

    public void getCollectList(String type, String currentPage) {

        // The page size is fixed at 20, and the three empty strings are sent as the service's
        // remaining parameters.
        manager.getCollectListService(type, "", "", "", currentPage, "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollectModel>() {
                    // Every subscription goes into the container so that onDestory can cancel it.
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(CollectModel value) {
                        collectModel = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed next page is asked for again by the next load.
                        if (page > 1) page--;
                        collectView.error("请求失败:\n" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("TAG", "onComplete!");
                        if (collectView != null) {
                            isCodeSuccess(collectModel.getCode());

                        }
                    }

                });
    }

    /**
     * Only code 200 counts as success; a response with any other code, for example 500, shows its
     * msg through error instead of a list.
     */
    private void isCodeSuccess(int code) {
        if (code == 200) {
            collectView.collectionList(collectModel.getData().getList());
        } else {
            collectView.error(collectModel.getMsg());
        }
    }

    /**
     * Sends all given ids in one request and ignores the reply body; the view hears about it only
     * on completion or error.
     */
    public void deleteFavor(List<String> collectIds) {
        manager.deleteFavor(collectIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        collectView.error("删除失败！");
                    }

                    @Override
                    public void onComplete() {
                        collectView.delete();
                    }
                });
    }

    @Override
    public void onStart() {

    }


    /**
     * A disposed CompositeDisposable also disposes anything added later, so a request started
     * after this is cancelled as soon as it subscribes.
     */
    @Override
    public void onDestory() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }

    @Override
    public void pause() {

    }

    /**
     * The cast requires the view to implement CollectView, and every callback above depends on
     * this having run.
     */
    @Override
    public void attachView(View view) {
        collectView = (CollectView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

}
