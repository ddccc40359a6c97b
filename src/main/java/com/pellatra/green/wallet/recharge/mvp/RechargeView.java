/*
 * Callbacks for RechargePresenter; judge is 1 for recharge replies and 2 for payVerify replies.
 */
package com.pellatra.green.wallet.recharge.mvp;

import com.pellatra.green.utils.View;

public interface RechargeView extends View {
    void onSuccess(RechargeModel rechargeModel, int judge);
    void onError(String string);

}
