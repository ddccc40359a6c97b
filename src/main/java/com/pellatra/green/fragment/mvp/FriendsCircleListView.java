package com.pellatra.green.fragment.mvp;

import com.pellatra.green.okhttp.retrofit.BaseModel;
import com.pellatra.green.utils.View;

/**
 * FriendsCircleListPresenter's answers: a page of the feed, or the success of a write (like,
 * comment, delete, background).
 */
public interface FriendsCircleListView extends View {
    void onSuccess(FriendsCircleListModel friendsCircleListModel);

    void onSuccess(BaseModel baseModel);

    void onError(String msg);
}
