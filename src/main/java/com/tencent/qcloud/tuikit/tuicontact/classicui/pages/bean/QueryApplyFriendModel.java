/*
 * Parses the friend applications sent to the user into a status code, a message and a list. Each
 * entry carries the sender's id, nick, avatar, the added wording and the response action so far.
 * getFriendApplicationBean turns an entry into the FriendApplicationBean that the contact module
 * uses.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages.bean;

import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;

import java.util.List;

/**
 * Response of queryPageFriendApply: data = {list: [friend application]}.
 */
public class QueryApplyFriendModel {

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

        /**
         * Null when the JSON has no list; NewFriendActivity checks for that before copying it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Has no getter of its own; it is read only when getFriendApplicationBean builds its
             * result.
             */
            private String fromUserId;
            private String fromUserAvatar;
            private String fromUserNick;
            private String addWording;
            /**
             * "Response_Action_Agree", "Response_Action_AgreeAndAdd", "Response_Action_Reject", or
             * null while pending.
             */
            private String responseAction;

            public String getFromUserAvatar() {
                return fromUserAvatar;
            }

            public String getFromUserNick() {
                return fromUserNick;
            }

            public String getResponseAction() {
                return responseAction;
            }

            /** The application as TUIKit's contact module answers it. */
            public FriendApplicationBean getFriendApplicationBean() {
                // Builds a new object on each call from the sender id, nick, avatar and wording;
                // the response action is not passed on.
                return new FriendApplicationBean(fromUserId, fromUserNick, fromUserAvatar, addWording);
            }
        }
    }
}
