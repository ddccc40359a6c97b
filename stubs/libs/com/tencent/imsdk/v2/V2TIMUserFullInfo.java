// Stand-in for Tencent IM SDK's V2TIMUserFullInfo (the SDK can't be had here): a user's IM profile, filled by Gson from the stand-in server.
package com.tencent.imsdk.v2;

import java.util.Objects;

/** Field names match the stand-in server's /im/users items. */
public class V2TIMUserFullInfo {
    private String userID;
    private String nickName;
    private String faceUrl;
    private String selfSignature;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    /** As the server stores it (the backend's avatar, a server-relative path or empty). */
    public String getFaceUrl() {
        return faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    /** Whether every field is the same as in {@code other}. */
    boolean sameAs(V2TIMUserFullInfo other) {
        return other != null && Objects.equals(userID, other.userID) && Objects.equals(nickName, other.nickName)
                && Objects.equals(faceUrl, other.faceUrl) && Objects.equals(selfSignature, other.selfSignature);
    }
}
