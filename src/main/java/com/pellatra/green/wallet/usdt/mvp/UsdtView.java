/*
 * UsdtPresenter reports a loaded list, a delete result or an error here.
 */
package com.pellatra.green.wallet.usdt.mvp;

import com.pellatra.green.utils.View;

public interface UsdtView extends View {

    void onSuccess(UsdtModel usdtModel);

    void onSuccess(AddUsdtModel usdtModel);

    void onError(String error);
}
