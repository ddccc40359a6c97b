package com.pellatra.green.main.req;

/**
 * Request body for looking a user up by user number.
 */
public class SearchFriendReq {

    private String userno;

    public void setUserno(String userno) {
        this.userno = userno;
    }
}
