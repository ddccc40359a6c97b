/*
 * Callbacks a login screen implements for LoginPresenter: one onSuccess overload for each reply
 * model, a String form, and onError for failures.
 */
package com.pellatra.green.login.mvp;

import com.pellatra.green.accounts.bindphone.mvp.BindPhoneModel;
import com.pellatra.green.baselib.bean.UserInfoModel;
import com.pellatra.green.register.mvp.RegisterModel;
import com.pellatra.green.utils.View;

public interface LoginView extends View {
    void onSuccess(LoginModel loginResponse);
    void onSuccess(RegisterModel registerResponse);
    /**
     * LoginPresenter calls this form with the server's msg when a login reply has code 505.
     */
    void onSuccess(String logoutResponse);
    void onSuccessWeb(String response);
    void onSuccess(UserInfoModel userInfoResponse);
    void onSuccess(BindPhoneModel bindPhoneResponse);
    void onError(String message);
}
