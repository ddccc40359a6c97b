/*
 * Callbacks AddUsdtPresenter uses to report an added address or an error.
 */
package com.pellatra.green.wallet.usdt.mvp;

import com.pellatra.green.utils.View;

public interface AddUsdtView extends View {

    void onSuccess(AddUsdtModel addUsdtModel);

    void onError(String error);
}
