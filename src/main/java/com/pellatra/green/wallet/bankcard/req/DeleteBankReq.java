package com.pellatra.green.wallet.bankcard.req;

import java.util.List;

/**
 * Request body for deleting bank cards.
 */
public class DeleteBankReq {

    private List<String> bankCardIds;

    public void setBankCardIds(List<String> bankCardIds) {
        this.bankCardIds = bankCardIds;
    }
}
