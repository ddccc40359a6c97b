package com.pellatra.green.main.mvp;

/**
 * Paging request for the friend-application list. Both values are strings.
 */
public class QueryApplyFriendReq {

    private String currPage;
    private String pageSize;

    public void setCurrPage(String currPage) {
        this.currPage = currPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
