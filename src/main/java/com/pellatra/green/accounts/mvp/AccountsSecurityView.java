/*
 * Receives the user-info request's outcome on the main thread: the model or error text.
 */
package com.pellatra.green.accounts.mvp;

import com.pellatra.green.baselib.bean.UserInfoModel;
import com.pellatra.green.utils.View;

public interface AccountsSecurityView extends View {

    void onSuccess(UserInfoModel userInfoModel);

    void onError(String error);
}
