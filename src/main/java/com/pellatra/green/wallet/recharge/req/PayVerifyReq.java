/*
 * Mutable request holder for a payment verification call: five String fields, each with a plain
 * getter and setter and no validation, so null, empty or malformed values pass through unchanged
 * to whoever reads them.
 */
package com.pellatra.green.wallet.recharge.req;

public class PayVerifyReq {

    private String walletId;

    private String cny;

    private String coinMode;

    /**
     * The pay password is kept exactly as set; this class does no masking or hashing.
     */
    private String payPwd;

    private String payType;

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getCny() {
        return cny;
    }

    public void setCny(String cny) {
        this.cny = cny;
    }

    public String getCoinMode() {
        return coinMode;
    }

    public void setCoinMode(String coinMode) {
        this.coinMode = coinMode;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
