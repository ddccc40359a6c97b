/*
 * Parses the user's wallet into a status code, a message and a data block holding the wallet id
 * and the balance string.
 */
package com.pellatra.green.wallet.mvp;

/**
 * Response of deailWalletCoin: the user's wallet.
 */
public class WalletModel {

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
        return "WalletModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * The id that RechargeActivity and WithdrawActivity receive as their MWALLETID extra.
         */
        private String walletId;
        /**
         * Balance in fen, as an integer string.
         */
        private String cny;

        public String getWalletId() {
            return walletId;
        }

        public String getCny() {
            // A string in fen, so "500" is a balance of 5.00 yuan.
            return cny;
        }
    }
}
