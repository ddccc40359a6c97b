// Stand-in for Tencent IM SDK's V2TIMFriendAddApplication (the SDK can't be had here): a request to add a friend.
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    private final String userID;
    private String addWording;
    private int addType = V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getAddWording() {
        return addWording;
    }

    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }

    /** Friendships on the stand-in server are always both ways; the type is kept, not used. */
    public void setAddType(int addType) {
        this.addType = addType;
    }
}
