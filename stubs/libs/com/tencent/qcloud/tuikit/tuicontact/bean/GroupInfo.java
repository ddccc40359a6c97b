// Stand-in for TUIKit contact module's GroupInfo (the library can't be had here): a group as the contact module shows it.
package com.tencent.qcloud.tuikit.tuicontact.bean;

import java.io.Serializable;

public class GroupInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String groupName;
    private String faceUrl;
    private String groupType;
    private int memberCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
