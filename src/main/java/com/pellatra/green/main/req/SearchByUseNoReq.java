package com.pellatra.green.main.req;

/**
 * Request body for looking a user up by id.
 */
public class SearchByUseNoReq {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
