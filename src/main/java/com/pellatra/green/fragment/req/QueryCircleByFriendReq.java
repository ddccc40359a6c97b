/*
 * The same paging pair as the feed request, plus toUid, the user whose posts are asked for. The
 * ints stay 0 and toUid stays null until they are set.
 */
package com.pellatra.green.fragment.req;

/**
 * Paging request for one user's circle posts.
 */
public class QueryCircleByFriendReq {

    private int currPage;
    private int pageSize;
    private String toUid;

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }
}
