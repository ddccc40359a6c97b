package com.pellatra.green.wallet.detail.req;

/**
 * Paging request for the wallet detail list (also used for the sign-in list).
 */
public class WalletDetailReq {

    private int currPage;
    private int pageSize;

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
