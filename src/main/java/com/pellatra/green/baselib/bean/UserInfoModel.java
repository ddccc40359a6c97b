/*
 * Holds a user-info response as code, msg and a nested data record, with getters only;
 * PreferencesUtils stores and restores it as JSON through Gson, so the field names are also the
 * stored keys.
 */
package com.pellatra.green.baselib.bean;

/**
 * The user's own info (getInfo) or another user's (getUserInfoById).
 */
public class UserInfoModel {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // Leaves out data, so logging the model shows only code and msg.
        return "UserInfoModel{code=" + code + ", msg='" + msg + "'}";
    }

    /**
     * The nested record; getData returns null when the response or stored JSON has no data.
     */
    public static class DataBean {
        private String userId;
        private String userNo;
        private String nick;
        private String avatar;
        private String phone;
        private int paypwdflag;
        private int realnameflag;
        private String invitecode;

        public String getUserId() {
            return userId;
        }

        public String getUserNo() {
            return userNo;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhone() {
            return phone;
        }

        /** 2 = no pay password set yet. */
        public int getPaypwdflag() {
            return paypwdflag;
        }

        /** 2 = the user still has to pass the real-name certification. */
        public int getRealnameflag() {
            return realnameflag;
        }

        public String getInvitecode() {
            return invitecode;
        }
    }
}
