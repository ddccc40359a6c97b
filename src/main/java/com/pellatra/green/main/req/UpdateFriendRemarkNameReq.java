/*
 * Carries a friend's uid and a remark name as strings for a remark-name update. It has plain
 * accessors and does no validation, so null or empty values pass through.
 */
package com.pellatra.green.main.req;

public class UpdateFriendRemarkNameReq {
    private String  friendUid;
    private String  remarkname;

    public String getFriendUid() {
        return friendUid;
    }

    public void setFriendUid(String friendUid) {
        this.friendUid = friendUid;
    }

    public String getRemarkname() {
        return remarkname;
    }

    public void setRemarkname(String remarkname) {
        this.remarkname = remarkname;
    }
}
