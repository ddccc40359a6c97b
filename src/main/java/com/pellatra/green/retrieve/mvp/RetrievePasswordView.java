/*
 * Presenter callbacks: success with model and judge (1 SMS code, 2 reset), or error text.
 */
package com.pellatra.green.retrieve.mvp;

import com.pellatra.green.utils.View;

public interface RetrievePasswordView extends View {

    void onSuccess(RetrievePasswordModel retrievePasswordBean, int judge);

    void onError(String result);

}
