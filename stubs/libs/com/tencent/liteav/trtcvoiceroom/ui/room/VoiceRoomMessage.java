// Stand-in for the TRTC voice room's VoiceRoomMessage (the TRTC voice room can't be had here): the payload of a voice-room invite message.
package com.tencent.liteav.trtcvoiceroom.ui.room;

public class VoiceRoomMessage {
    private int groupRoomId;
    private String groupRoomName;
    private String businessID;

    public int getGroupRoomId() {
        return groupRoomId;
    }

    public void setGroupRoomId(int groupRoomId) {
        this.groupRoomId = groupRoomId;
    }

    public String getGroupRoomName() {
        return groupRoomName;
    }

    public void setGroupRoomName(String groupRoomName) {
        this.groupRoomName = groupRoomName;
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }
}
