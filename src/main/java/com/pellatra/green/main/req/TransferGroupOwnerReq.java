package com.pellatra.green.main.req;

import java.util.List;

/**
 * Request body holding a group id and a list of user ids; used for owner transfer and admin
 * add/cancel.
 */
public class TransferGroupOwnerReq {

    private String txGroupId;
    private List<String> userIds;

    public void setTxGroupId(String txGroupId) {
        this.txGroupId = txGroupId;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
