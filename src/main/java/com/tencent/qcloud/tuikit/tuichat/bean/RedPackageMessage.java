/*
 * Holds the JSON of a red packet custom chat message: a business id, a type and a data block. The
 * data block carries the packet id, the sender uid, the chat id and mode, the amount, the
 * blessing, the sender's nick and avatar, and an optional judge flag. Gson can turn it into JSON
 * and back; DataDTO.toString gives the JSON of the data block alone.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

import com.google.gson.Gson;

/**
 * The payload of the red packet custom message (businessID "red_bag"), as Gson JSON.
 */
public class RedPackageMessage {
    /**
     * Marks the message kind; a red packet carries "red_bag".
     */
    private String businessID;
    private String type;
    /**
     * Null if the JSON has no data object.
     */
    private DataDTO data;

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * The data fields use wrapper types, so a key missing from the JSON stays null, not 0 or
         * false, and its getter can return null.
         */
        private Long id;
        private Long uid;
        private String chatBizid;
        private Integer chatMode;
        /**
         * An integer count of money; its unit is not set down here.
         */
        private Integer cnyAcount;
        private String bless;
        private String nick;
        private String avatar;
        private Boolean judge;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getUid() {
            return uid;
        }

        public void setUid(Long uid) {
            this.uid = uid;
        }

        public String getChatBizid() {
            return chatBizid;
        }

        public void setChatBizid(String chatBizid) {
            this.chatBizid = chatBizid;
        }

        public Integer getChatMode() {
            return chatMode;
        }

        public void setChatMode(Integer chatMode) {
            this.chatMode = chatMode;
        }

        public Integer getCnyAcount() {
            return cnyAcount;
        }

        public void setCnyAcount(Integer cnyAcount) {
            this.cnyAcount = cnyAcount;
        }

        public String getBless() {
            return bless;
        }

        public void setBless(String bless) {
            this.bless = bless;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /** Null unless the payload carries it. */
        public Boolean getJudge() {
            return judge;
        }

        @Override
        public String toString() {
            // Gson leaves null fields out by default, so a packet without judge prints without
            // that key; a fresh Gson instance is built on each call.
            return new Gson().toJson(this);
        }
    }
}
