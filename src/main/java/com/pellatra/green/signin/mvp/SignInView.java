/*
 * Callbacks the presenter calls: list success, sign-in success, and an error message.
 */
package com.pellatra.green.signin.mvp;

import com.pellatra.green.okhttp.retrofit.BaseModel;
import com.pellatra.green.utils.View;

public interface SignInView extends View {
    void onSuccess(SignInModel signInBean);
    void onSuccess(BaseModel baseModel);
    void onError(String msg);
}
