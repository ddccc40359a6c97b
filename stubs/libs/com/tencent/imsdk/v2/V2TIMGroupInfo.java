// Stand-in for Tencent IM SDK's V2TIMGroupInfo (the SDK can't be had here): a group's profile, filled by Gson from the stand-in server.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    private String groupID;
    private String groupType;
    private String groupName;
    private String faceUrl;
    private String owner;
    private int memberCount;
    private int role;
    private boolean allMuted;

    public String getGroupID() {
        return groupID;
    }

    /** "Work", "Public" or "Meeting". */
    public String getGroupType() {
        return groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getOwner() {
        return owner;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /** The logged-in user's role (V2TIMGroupMemberFullInfo's constants), 0 when not a member. */
    public int getRole() {
        return role;
    }

    public boolean isAllMuted() {
        return allMuted;
    }
}
