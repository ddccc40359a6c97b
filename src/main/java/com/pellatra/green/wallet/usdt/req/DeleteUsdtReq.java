package com.pellatra.green.wallet.usdt.req;

import java.util.List;

/**
 * Request body for deleting USDT addresses.
 */
public class DeleteUsdtReq {

    private List<String> usdtIds;

    public void setUsdtIds(List<String> usdtIds) {
        this.usdtIds = usdtIds;
    }
}
