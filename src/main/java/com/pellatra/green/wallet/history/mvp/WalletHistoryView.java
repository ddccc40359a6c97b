/*
 * Callback pair a wallet history screen implements to receive a page or an error message.
 */
package com.pellatra.green.wallet.history.mvp;

import com.pellatra.green.utils.View;

public interface WalletHistoryView extends View {
    public void onSuccess(WalletHistoryModel walletHistoryModel);
    public void onError(String error);
}
