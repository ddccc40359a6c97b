/*
 * Five String fields that describe a chat message to save: its type, chat mode, sender id, content
 * and random value. Only setters are defined, and each field stays null until it is set.
 */
package com.pellatra.green.main.mvp;

/**
 * Request body for adding a chat message to the favourites.
 */
public class AddCollectReq {

    private String msgType;
    private String chatMode;
    private String fromUserId;
    private String msgContent;
    private String msgRandom;

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setChatMode(String chatMode) {
        this.chatMode = chatMode;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgRandom(String msgRandom) {
        this.msgRandom = msgRandom;
    }
}
