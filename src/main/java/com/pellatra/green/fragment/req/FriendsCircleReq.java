/*
 * Page number and page size for the friends-circle feed request. Both are ints, so each is 0 until
 * it is set.
 */
package com.pellatra.green.fragment.req;

/**
 * Paging request for the friends-circle feed.
 */
public class FriendsCircleReq {

    private int currPage;
    private int pageSize;

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
