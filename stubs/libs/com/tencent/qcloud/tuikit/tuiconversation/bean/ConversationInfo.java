// Stand-in for TUIKit's ConversationInfo (the library can't be had here): one row of the conversation list.
package com.tencent.qcloud.tuikit.tuiconversation.bean;

public class ConversationInfo {
    private String id;
    private String title;
    private String iconUrl;
    private boolean group;
    private String lastMessage;

    /** The other user's ID, or the group's. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    /** What the latest message shows; null when there is none. */
    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }
}
