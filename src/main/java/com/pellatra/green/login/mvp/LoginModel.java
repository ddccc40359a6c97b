/*
 * Holds the login answer: code and msg are public fields, and data is read through getData().
 * LoginForDevActivity stores the token, passes the user id, number, nick and avatar to the user
 * singleton, and hands the IM user id and signature to the IM login.
 */
package com.pellatra.green.login.mvp;

/**
 * The login answer: the session token, the user and the IM credentials.
 */
public class LoginModel {
    public int code;
    public String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // data, and with it the token and the signature, is left out of the printed text.
        return "LoginModel{code=" + code + ", msg='" + msg + "'}";
    }

    public static class DataBean {
        private String token;
        private String userId;
        private String userNo;
        private String nick;
        private String avatar;
        private String imUserId;
        private String userSig;

        public String getToken() {
            return token;
        }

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

        public String getImUserId() {
            return imUserId;
        }

        public String getUserSig() {
            return userSig;
        }
    }
}
