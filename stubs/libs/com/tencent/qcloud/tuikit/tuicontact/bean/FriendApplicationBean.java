// Stand-in for TUIKit's FriendApplicationBean (the library can't be had here): a friend application sent to the logged-in user.
package com.tencent.qcloud.tuikit.tuicontact.bean;

import com.tencent.imsdk.v2.V2TIMFriendApplication;

public class FriendApplicationBean {
    private final String userId;
    private final String nickName;
    private final String faceUrl;
    private final String addWording;

    public FriendApplicationBean(String userId, String nickName, String faceUrl, String addWording) {
        this.userId = userId;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.addWording = addWording;
    }

    /** The user who applied. */
    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getAddWording() {
        return addWording;
    }

    /** The application as the IM SDK accepts or refuses it. */
    public V2TIMFriendApplication getFriendApplication() {
        return new V2TIMFriendApplication(userId);
    }
}
