/*
 * The same paging search as the group request, but keyed by friendUid for a one-to-one chat. sort,
 * currPage and pageSize are ints, so an unset one is sent as 0, while an unset String stays null.
 */
package com.pellatra.green.search.req;

/**
 * Paging search over the messages of a one-to-one chat.
 */
public class SearchHistoryReq {

    private String friendUid;
    private String text;
    private String msgContentType;
    private int sort;
    private int currPage;
    private int pageSize;

    public void setFriendUid(String friendUid) {
        this.friendUid = friendUid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMsgContentType(String msgContentType) {
        this.msgContentType = msgContentType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
