/*
 * Holds the user's bound bank cards: the envelope's code and msg, and a list with each card's id,
 * bank name and number. Only getters exist.
 */
package com.pellatra.green.wallet.bankcard.mvp;

import java.util.List;

/**
 * Response of listBandCardByUser: data = [bank card].
 */
public class MyBankCardModel {

    private int code;
    private String msg;
    /**
     * May be null when the response leaves it out, so check it before iterating.
     */
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MyBankCardModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataDTO {

        private String bankCardId;
        private String bankName;
        private String bankCardNo;

        public String getBankCardId() {
            return bankCardId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }
    }
}
