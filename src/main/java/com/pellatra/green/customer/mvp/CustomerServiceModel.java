/*
 * Holds the parsed customer-service response as two lists: app agents with a user id, avatar and
 * nick, and mall agents with a user id only. Only getters expose the data, so values arrive only
 * through deserialization.
 */
package com.pellatra.green.customer.mvp;

import java.util.List;

/**
 * Response of getKefuUser: data = {appKefuList: [{userId, avatar, nick}], mallKefuList:
 * [{userId}]}.
 */
public class CustomerServiceModel {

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

    public static class DataBean {

        private List<AppKefuListBean> appKefuList;
        /**
         * The two lists are separate fields, so either one may be null or empty regardless of the
         * other.
         */
        private List<MallKefuListBean> mallKefuList;

        public List<AppKefuListBean> getAppKefuList() {
            return appKefuList;
        }

        public List<MallKefuListBean> getMallKefuList() {
            return mallKefuList;
        }

        public static class AppKefuListBean {

            private String userId;
            private String avatar;
            private String nick;

            public String getUserId() {
                return userId;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNick() {
                return nick;
            }
        }

        /**
         * Mall agents keep only a userId, so no avatar or nick can be shown for them from this
         * object.
         */
        public static class MallKefuListBean {

            private String userId;

            public String getUserId() {
                return userId;
            }
        }
    }
}
