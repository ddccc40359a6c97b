/*
 * Holds the parsed favourites-list response: a code and msg, and data wrapping the saved entries,
 * each with an id, message type, content, nick and creation time. There are no setters, so the
 * values come only from deserialization.
 */
package com.pellatra.green.collect.mvp;

import java.util.List;

/**
 * Response of favoriteList: data = {list: [favourite]}.
 */
public class CollectModel {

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

        private List<ListBean> list;

        /**
         * Null when the response has no list field, so check it before iterating.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String favoritesId;
            /**
             * "TIMTextElem", "TIMImageElem" or "TIMVideoElem".
             */
            private String msgType;
            /**
             * The text, or the server-relative path of the image or video.
             */
            private String msgContent;
            private String nick;
            private String createTime;

            public String getFavoritesId() {
                return favoritesId;
            }

            public String getMsgType() {
                return msgType;
            }

            public String getMsgContent() {
                return msgContent;
            }

            public String getNick() {
                return nick;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
