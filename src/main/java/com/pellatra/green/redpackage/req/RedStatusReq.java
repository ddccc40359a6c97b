package com.pellatra.green.redpackage.req;

/**
 * Request body for a red packet's status.
 */
public class RedStatusReq {

    private String rid;

    public void setRid(String rid) {
        this.rid = rid;
    }
}
