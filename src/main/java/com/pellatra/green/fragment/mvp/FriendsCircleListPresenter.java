/*
 * Runs the friends-circle requests that DataManager builds and passes each answer to the attached
 * FriendsCircleListView. onCreate must run before any request, because it creates the DataManager
 * and the CompositeDisposable that every subscription joins. Reads and writes share one code
 * dispatch on the main thread, and onDestory disposes any request still pending.
 */
package com.pellatra.green.fragment.mvp;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.login.LoginForDevActivity;
import com.pellatra.green.okhttp.manager.DataManager;
import com.pellatra.green.okhttp.retrofit.BaseModel;
import com.pellatra.green.presenter.Presenter;
import com.pellatra.green.utils.View;

import java.util.function.Consumer;
import java.util.function.Function;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The friends-circle calls of DataManager. Answers reach the view on the main thread with the
 * app's codes: 200 success, 201 success with a toast, 601 back to login, others onError(msg).
 */
public class FriendsCircleListPresenter implements Presenter {
    private final Context context;
    private DataManager manager;
    private CompositeDisposable compositeDisposable;
    private FriendsCircleListView view;

    public FriendsCircleListPresenter(Context context) {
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
        // A disposed CompositeDisposable disposes anything added to it later, so a request made
        // after onDestory is cancelled as soon as it subscribes.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void attachView(View view) {
        // The cast throws ClassCastException if a view of another type is attached.
        this.view = (FriendsCircleListView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {
    }

    public void friendsCircleList(int currPage, int pageSize) {
        // The lambda reads the view field when the answer arrives, not when the request is made.
        call(manager.friendsCircleList(currPage, pageSize), m -> view.onSuccess(m), FriendsCircleListModel::getCode, FriendsCircleListModel::getMsg);
    }

    public void queryCircleByFriend(int currPage, int pageSize, String toUid) {
        call(manager.queryCircleByFriend(currPage, pageSize, toUid), m -> view.onSuccess(m), FriendsCircleListModel::getCode, FriendsCircleListModel::getMsg);
    }

    public void saveComment(long circleId, String content, String parentId, String parentUid) {
        write(manager.saveComment(circleId, content, parentId, parentUid));
    }

    public void deleteComment(String commentId) {
        write(manager.deleteComment(commentId));
    }

    /** Likes the post, or takes the like back when {@code isThumb}. */
    public void circleLike(boolean isThumb, long circleId) {
        write(manager.circleLike(isThumb, circleId));
    }

    public void deleteCircle(long circleId) {
        write(manager.deleteCircle(circleId));
    }

    public void setCircleBackground(int type, String url) {
        write(manager.setCircleBackground(type, url));
    }

    /**
     * All writes share BaseModel's code and msg, so each successful write lands in the view's
     * onSuccess(BaseModel) overload.
     */
    private void write(Observable<BaseModel> request) {
        call(request, m -> view.onSuccess(m), BaseModel::getCode, BaseModel::getMsg);
    }

    /**
     * FriendsCircleListModel and BaseModel share no declared supertype here, so the code and msg
     * getters are passed in rather than called directly.
     */
    private <T> void call(Observable<T> request, Consumer<T> success, Function<T, Integer> code, Function<T, String> msg) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(T value) {
                        // An answer that arrives while no view is attached is dropped.
                        if (view == null) return;
                        int c = code.apply(value);
                        // 201 counts as success with a toast: with code 201 and msg "ok", the
                        // view's onSuccess runs first and then "ok" is toasted.
                        if (c == 200 || c == 201) {
                            success.accept(value);
                            if (c == 201) Toast.makeText(context, msg.apply(value), Toast.LENGTH_SHORT).show();
                        } else if (c == 601) {
                            // The stored user and token are cleared before the login screen opens.
                            // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an
                            // Activity, and finishAllActivities then closes the screens already
                            // open.
                            UserInfo.getInstance().cleanUserInfo();
                            Intent intent = new Intent(context, LoginForDevActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("LOGOUT", true);
                            context.startActivity(intent);
                            ActivityUtils.finishAllActivities();
                        } else {
                            view.onError(msg.apply(value));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request reaches the view as "请求失败:" followed by the exception's
                        // toString, on the main thread.
                        if (view != null) view.onError("请求失败:\n" + e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
