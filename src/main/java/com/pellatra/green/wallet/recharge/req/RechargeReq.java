package com.pellatra.green.wallet.recharge.req;

/**
 * Request body for a recharge or withdraw application. applyAmount is in fen. accountId and
 * accountType are withdraw-only and omitted when null.
 */
public class RechargeReq {

    private long applyAmount;
    private String applyType;
    private String applyWalletId;
    private String imOrderId;
    private String accountId;
    private String accountType;

    public void setApplyAmount(long applyAmount) {
        this.applyAmount = applyAmount;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public void setApplyWalletId(String applyWalletId) {
        this.applyWalletId = applyWalletId;
    }

    public void setImOrderId(String imOrderId) {
        this.imOrderId = imOrderId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
