package com.pellatra.green.redpackage.req;

/**
 * Request body for a red packet's detail.
 */
public class RedPackageDetailReq {

    private String rid;

    public void setRid(String rid) {
        this.rid = rid;
    }
}
