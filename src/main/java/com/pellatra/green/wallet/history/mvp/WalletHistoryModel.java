/*
 * Parses one page of the user's recharge or withdraw applications into a status code and message
 * plus a data block with a total count and a list of applications. Each application has a target
 * type, a creation time, a review status and an amount. There are only getters, so values come
 * from deserialising the response and callers only read them.
 */
package com.pellatra.green.wallet.history.mvp;

import java.util.List;

/**
 * Response of listWalletapply: data = {totalCount, list}.
 */
public class WalletHistoryModel {

    private int code;
    private String msg;
    /**
     * Null when the JSON has no data, so check it before reading the list or the count.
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
        return "WalletHistoryModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataDTO {

        /**
         * A count reported by the server, separate from the size of list, which holds a single
         * page.
         */
        private int totalCount;
        private List<ListDTO> list;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {

            /**
             * Withdraw target: "1" USDT, other bank card; null for a recharge.
             */
            private String accountType;
            private String createTime;
            /**
             * "0" pending, "1" approved, other rejected.
             */
            private String applyStatus;
            /**
             * Amount in fen.
             */
            private String applyAmount;

            public String getAccountType() {
                return accountType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getApplyStatus() {
                return applyStatus;
            }

            public String getApplyAmount() {
                // A string in fen, so "5000" is 50.00 yuan; parse it before doing any arithmetic.
                return applyAmount;
            }
        }
    }
}
