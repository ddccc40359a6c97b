/*
 * Callback contract for the search screen: two onSuccess overloads chosen by model type, plus one
 * error callback taking a message string.
 */
package com.pellatra.green.main.mvp;

import com.pellatra.green.baselib.bean.UserInfoModel;
import com.pellatra.green.utils.View;

public interface SearchFriendView extends View{
    void onSuccess(UserInfoModel userInfoBean);
    void onSuccess(SearchFriendModel bean);
    void onError(String msg);
}
