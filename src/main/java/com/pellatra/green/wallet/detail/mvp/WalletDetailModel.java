/*
 * Parses the wallet's transaction history, one page at a time, into a status code and message plus
 * a data block with a total count and a list of entries. Each entry holds a mode, an in/out flag,
 * a completion time and an amount string. The class has getters but no setters, so its values come
 * only from deserialising the response.
 */
package com.pellatra.green.wallet.detail.mvp;

import java.util.List;

/**
 * Response of deailWalletItems: data = {totalCount, list}.
 */
public class WalletDetailModel {

    /**
     * Status code of the response; msg is the text that goes with it, and data is null when the
     * JSON leaves it out.
     */
    private int code;
    private String msg;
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
        return "WalletDetailModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataDTO {

        /**
         * A count reported by the server, kept apart from list, which holds only the page that was
         * asked for.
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
             * 1 recharge, 2 withdraw, 4 sign-in, 5 shop, 6 red packet grabbed, 7 red packet
             * returned, other red packet.
             */
            private int coinMode;
            /**
             * 1 money in, other money out.
             */
            private int coinflag;
            private String bizCompleteTime;
            /**
             * Amount in fen.
             */
            private String cny;

            public int getCoinMode() {
                return coinMode;
            }

            public int getCoinflag() {
                return coinflag;
            }

            public String getBizCompleteTime() {
                return bizCompleteTime;
            }

            public String getCny() {
                // The amount in fen, kept as a string; divide by 100 for yuan, so "1250" reads as
                // 12.50.
                return cny;
            }
        }
    }
}
