package com.pellatra.green.accounts.bindphone.mvp;

import com.pellatra.green.utils.View;

public interface BindPhoneView extends View {

    /** judge 1: the SMS code was sent; 2: the phone is bound. */
    void onSuccess(BindPhoneModel bindPhoneModel, int judge);

    void onError(String error);
}
