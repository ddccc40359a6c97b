/*
 * Plain holder for the five values a grab needs, with one getter and one setter per field; the
 * fields match the parameters of the presenter's grabRedpacket, in the same order. All are strings
 * that start as null, and the setters do no checking.
 */
package com.pellatra.green.redpackage.req;

public class GrabRedpacketReq {

    private String rid;
    private String sendUid;
    private String grabUserId;
    private String chatBizid;
    private String chatMode;


    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getSendUid() {
        return sendUid;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public String getGrabUserId() {
        return grabUserId;
    }

    public void setGrabUserId(String grabUserId) {
        this.grabUserId = grabUserId;
    }

    public String getChatBizid() {
        return chatBizid;
    }

    public void setChatBizid(String chatBizid) {
        this.chatBizid = chatBizid;
    }

    public String getChatMode() {
        return chatMode;
    }

    public void setChatMode(String chatMode) {
        this.chatMode = chatMode;
    }

}
