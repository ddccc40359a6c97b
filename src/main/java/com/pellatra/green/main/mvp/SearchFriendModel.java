/*
 * Holds the queryFriend answer: code and msg, plus data with the found user's id, number, nick and
 * avatar. SearchFriendActivity turns that data into a profile page.
 */
package com.pellatra.green.main.mvp;

/**
 * Response of queryFriend: data = the user found by number.
 */
public class SearchFriendModel {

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

    /**
     * Only getters are defined for the four user fields.
     */
    public static class DataBean {
        private String userId;
        private String userNo;
        private String nick;
        private String avatar;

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
    }

    /**
     * Prints only code and msg; data is left out.
     */
    @Override
    public String toString() {
        return "SearchFriendModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
