/*
 * Receives the wallet data or an error text from WalletPresenter.
 */
package com.pellatra.green.wallet.mvp;

import com.pellatra.green.utils.View;

public interface WalletView extends View {
    public void onSuccess(WalletModel walletModel);
    public void onError(String error);
}
