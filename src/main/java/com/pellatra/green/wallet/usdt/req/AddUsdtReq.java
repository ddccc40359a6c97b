package com.pellatra.green.wallet.usdt.req;

/**
 * Request body for binding a USDT address.
 */
public class AddUsdtReq {

    private String walletId;
    private String usdtAddress;

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public void setUsdtAddress(String usdtAddress) {
        this.usdtAddress = usdtAddress;
    }
}
