package com.pellatra.green.login.req;

/**
 * Request body for editing the user's nick, sex and avatar. A null field is omitted from the JSON.
 */
public class EditAppUserInfoReq {

    private String nick;
    private String sex;
    private String avatar;

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
