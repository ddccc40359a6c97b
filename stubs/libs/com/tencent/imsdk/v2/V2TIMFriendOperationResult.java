// Stand-in for Tencent IM SDK's V2TIMFriendOperationResult (the SDK can't be had here): the outcome of a friend call.
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
    private String userID;
    private int resultCode;
    private String resultInfo;

    V2TIMFriendOperationResult(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    /** 0: done; 30539: the application waits for the other user's approval. */
    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
