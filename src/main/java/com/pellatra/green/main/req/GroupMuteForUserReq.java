package com.pellatra.green.main.req;

import java.util.List;

/**
 * Request body for muting or unmuting some members of a group.
 */
public class GroupMuteForUserReq {

    private String txGroupId;
    private String sendMsgFlag;
    private List<String> userIds;

    public void setTxGroupId(String txGroupId) {
        this.txGroupId = txGroupId;
    }

    public void setSendMsgFlag(String sendMsgFlag) {
        this.sendMsgFlag = sendMsgFlag;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
