/*
 * Receives the password-change outcome on the main thread: the parsed response or error text.
 */
package com.pellatra.green.accounts.changepassword.mvp;

import com.pellatra.green.utils.View;

public interface ChangePasswordView extends View {

    void onSuccess(ChangePasswordModel changePasswordModel);

    void onError(String error);
}
