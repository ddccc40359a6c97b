/*
 * Callbacks through which a screen learns whether adding a card worked.
 */
package com.pellatra.green.wallet.bankcard.mvp;

import com.pellatra.green.utils.View;

public interface AddBankCardView extends View {
    void onSuccess(AddBankCardModel bankCardModel);

    void onError(String s);
}
