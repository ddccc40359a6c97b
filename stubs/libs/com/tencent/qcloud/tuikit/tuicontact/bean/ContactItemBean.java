// Stand-in for TUIKit's ContactItemBean (the library can't be had here): a user as the contact module shows it.
package com.tencent.qcloud.tuikit.tuicontact.bean;

import java.io.Serializable;

public class ContactItemBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String nickName;
    private String avatarUrl;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** As the server gives it (a server-relative path or empty). */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** The remark if there is one, else the nick. */
    public String getDisplayName() {
        return remark != null && !remark.isEmpty() ? remark : nickName;
    }
}
