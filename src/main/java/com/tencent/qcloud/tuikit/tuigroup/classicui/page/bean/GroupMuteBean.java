package com.tencent.qcloud.tuikit.tuigroup.classicui.page.bean;

/**
 * A member to mute in a group, posted on EventBus by MuteTimeDialog with the chosen time.
 */
public class GroupMuteBean {
    private final String groupId;
    private final String userId;
    private String muteTime;

    public GroupMuteBean(String groupId, String userId) {
        this.groupId = groupId;
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    /** In days, e.g. "0.25". */
    public String getMuteTime() {
        return muteTime;
    }

    public void setMuteTime(String muteTime) {
        this.muteTime = muteTime;
    }
}
