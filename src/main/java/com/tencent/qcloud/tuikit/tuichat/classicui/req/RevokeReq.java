package com.tencent.qcloud.tuikit.tuichat.classicui.req;

/**
 * Request body of the group-message recall (/imcore/api/group/recallGroupMsg): the group and the
 * IM message ID.
 */
public class RevokeReq {
    private String txGroupId;
    private String msgId;

    public void setTxGroupId(String txGroupId) {
        this.txGroupId = txGroupId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
