package com.pellatra.green.wallet.usdt.mvp;

/**
 * Response envelope of binding or deleting a USDT address. Only code and msg are read.
 */
public class AddUsdtModel {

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
        return "AddUsdtModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
