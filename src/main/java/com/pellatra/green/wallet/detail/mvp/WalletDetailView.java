/*
 * Callbacks the presenter uses to deliver a loaded page or an error.
 */
package com.pellatra.green.wallet.detail.mvp;

import com.pellatra.green.utils.View;

public interface WalletDetailView extends View {

    void onSuccess(WalletDetailModel walletDetailModel);

    void onError(String errorMsg);
}
