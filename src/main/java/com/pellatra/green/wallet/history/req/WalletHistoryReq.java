/*
 * Carries the three fields of a paged query for application history; a field that is never set
 * keeps Java's default of 0, which for applyType means recharge.
 */
package com.pellatra.green.wallet.history.req;

/**
 * Paging request for recharge (applyType 0) or withdraw (applyType 1) applications.
 */
public class WalletHistoryReq {

    private int applyType;
    private int currPage;
    private int pageSize;

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
