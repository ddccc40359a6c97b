// Stand-in for Tencent IM SDK's V2TIMMessage (the SDK can't be had here): one IM message, made by V2TIMMessageManager or filled by Gson from the stand-in server.
package com.tencent.imsdk.v2;

/** Field names match the stand-in server's messages (stubs/server Im.java). */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;

    private String msgID;
    private long seq;
    private String sender;
    private String nickName;
    private String faceUrl;
    private String userID;
    private String groupID;
    private long timestamp;
    private int elemType;
    private V2TIMTextElem textElem;
    private V2TIMCustomElem customElem;
    private V2TIMImageElem imageElem;
    private V2TIMVideoElem videoElem;

    V2TIMMessage() {
    }

    V2TIMMessage(int elemType) {
        this.elemType = elemType;
        this.sender = V2TIMManager.getInstance().getLoginUser();
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    /** Takes the server's values for a message this device sent (ID, order, time, file URLs). */
    void copyFrom(V2TIMMessage sent) {
        msgID = sent.msgID;
        seq = sent.seq;
        sender = sent.sender;
        nickName = sent.nickName;
        faceUrl = sent.faceUrl;
        userID = sent.userID;
        groupID = sent.groupID;
        timestamp = sent.timestamp;
        if (imageElem != null && sent.imageElem != null) imageElem.url = sent.imageElem.url;
        if (videoElem != null && sent.videoElem != null) {
            videoElem.videoUrl = sent.videoElem.videoUrl;
            videoElem.snapshotUrl = sent.videoElem.snapshotUrl;
        }
    }

    /** Empty until the message is sent. */
    public String getMsgID() {
        return msgID;
    }

    /** The server's running number: later messages have larger ones. */
    public long getSeq() {
        return seq;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** The other user of a one-to-one chat; null in a group. */
    public String getUserID() {
        return userID;
    }

    /** The group of a group message; null in a one-to-one chat. */
    public String getGroupID() {
        return groupID;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    /** Whether the logged-in user sent it. */
    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    /** The custom element, or null when this is not a custom message. */
    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public V2TIMVideoElem getVideoElem() {
        return videoElem;
    }

    void setTextElem(V2TIMTextElem textElem) {
        this.textElem = textElem;
    }

    void setCustomElem(V2TIMCustomElem customElem) {
        this.customElem = customElem;
    }

    void setImageElem(V2TIMImageElem imageElem) {
        this.imageElem = imageElem;
    }

    void setVideoElem(V2TIMVideoElem videoElem) {
        this.videoElem = videoElem;
    }
}
