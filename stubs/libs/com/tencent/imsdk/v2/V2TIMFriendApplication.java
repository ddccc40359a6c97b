// Stand-in for Tencent IM SDK's V2TIMFriendApplication (the SDK can't be had here): a friend application someone sent to the logged-in user.
package com.tencent.imsdk.v2;

public class V2TIMFriendApplication {
    public static final int V2TIM_FRIEND_ACCEPT_AGREE = 0;
    public static final int V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD = 1;

    private final String userID;

    /** The application from {@code userID} to the logged-in user. */
    public V2TIMFriendApplication(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
