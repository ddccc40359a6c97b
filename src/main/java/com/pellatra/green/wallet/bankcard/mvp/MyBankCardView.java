/*
 * Card screen callbacks; the onSuccess overloads separate a loaded list from a delete result.
 */
package com.pellatra.green.wallet.bankcard.mvp;

import com.pellatra.green.utils.View;

public interface MyBankCardView extends View {
    void onSuccess(MyBankCardModel bankCardModel);

    void onError(String s);

    void onSuccess(AddBankCardModel addBankCardModel);
}
