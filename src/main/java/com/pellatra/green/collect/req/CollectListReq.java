/*
 * Carries the filters and paging of a favourites-list request. Every field is a String with only a
 * setter, so the fields are read directly when the body is serialized, and any field not set stays
 * null.
 */
package com.pellatra.green.collect.req;

/**
 * Request body for the favourites list. Paging and time bounds are strings.
 */
public class CollectListReq {

    private String msgType;
    private String msgContent;
    private String beginTime;
    private String endTime;
    /**
     * Page numbers go as text, such as "1", not as int.
     */
    private String currPage;
    private String pageSize;

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCurrPage(String currPage) {
        this.currPage = currPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
