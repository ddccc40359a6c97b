/*
 * Holds one page of chat-message search results: the envelope's code and msg, then data with the
 * rows and the page counters. It has only getters, so its values come from the response it is read
 * from; fields the response leaves out stay null, or 0 for the ints.
 */
package com.pellatra.green.search.mvp;

import java.util.List;

/**
 * Response of queryPageMsgByFriend and queryPageMsgByGroup: data = {list, currPage, totalPage}.
 */
public class SearchHistoryModel {

    private int code;
    private String msg;
    /**
     * May be null if the response has no data object, so check it before calling getList.
     */
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SearchHistoryModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataDTO {

        private List<PageUtilDto> list;
        /**
         * Comparing currPage with totalPage tells whether more pages remain; for example, currPage
         * 2 of totalPage 3 leaves one more page to fetch.
         */
        private int currPage;
        private int totalPage;

        public List<PageUtilDto> getList() {
            return list;
        }

        public int getCurrPage() {
            return currPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * One message row.
         */
        public static class PageUtilDto {

            private String avatar;
            private String fromAvatar;
            private String fromNick;
            private String nick;
            private String createTime;
            private String msgContent;

            public String getAvatar() {
                return avatar;
            }

            public String getFromAvatar() {
                return fromAvatar;
            }

            public String getFromNick() {
                return fromNick;
            }

            public String getNick() {
                return nick;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getMsgContent() {
                return msgContent;
            }
        }
    }
}
