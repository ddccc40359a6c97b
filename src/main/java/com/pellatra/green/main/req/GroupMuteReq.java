/*
 * Carries a group identifier and a send-message flag, both as strings, for a group mute request.
 * It has plain accessors and does no validation, so null values pass through unchanged.
 */
package com.pellatra.green.main.req;

public class GroupMuteReq {
    private String txGroupId;
    private String sendMsgFlag;

    public String getTxGroupId() {
        return txGroupId;
    }

    public void setTxGroupId(String txGroupId) {
        this.txGroupId = txGroupId;
    }

    public String getSendMsgFlag() {
        return sendMsgFlag;
    }

    public void setSendMsgFlag(String sendMsgFlag) {
        this.sendMsgFlag = sendMsgFlag;
    }
}
