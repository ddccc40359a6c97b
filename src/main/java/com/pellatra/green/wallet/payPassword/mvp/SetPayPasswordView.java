/*
 * Callbacks through which the presenter reports a saved password or an error message.
 */
package com.pellatra.green.wallet.payPassword.mvp;

import com.pellatra.green.utils.View;

public interface SetPayPasswordView extends View {
    void onSuccess(SetPayPasswordModel setPayPasswordModel);
    void onError(String string);

}
