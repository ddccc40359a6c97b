package com.pellatra.green.main.mvp;

/**
 * Request body for clearing a chat's history. chatMode tells which of friendUid and txGroupId
 * applies.
 */
public class ClearHistoryReq {

    private int chatMode;
    private String friendUid;
    private String txGroupId;

    public void setChatMode(int chatMode) {
        this.chatMode = chatMode;
    }

    public void setFriendUid(String friendUid) {
        this.friendUid = friendUid;
    }

    public void setTxGroupId(String txGroupId) {
        this.txGroupId = txGroupId;
    }
}
