// Stand-in for Tencent IM SDK's V2TIMGroupMemberFullInfo (the SDK can't be had here): one group member, filled by Gson from the stand-in server.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo {
    public static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;
    public static final int V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300;
    public static final int V2TIM_GROUP_MEMBER_ROLE_OWNER = 400;

    private String userID;
    private String nickName;
    private String faceUrl;
    private int role;
    private long muteUntil;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getRole() {
        return role;
    }

    /** Seconds since the epoch until which the member may not send; 0 when not muted. */
    public long getMuteUntil() {
        return muteUntil;
    }
}
