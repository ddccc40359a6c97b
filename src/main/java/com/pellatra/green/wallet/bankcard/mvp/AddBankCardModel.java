package com.pellatra.green.wallet.bankcard.mvp;

/**
 * Response envelope of binding or deleting a bank card. Only code and msg are read.
 */
public class AddBankCardModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "AddBankCardModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
