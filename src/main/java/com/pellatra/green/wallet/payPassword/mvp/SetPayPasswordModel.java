package com.pellatra.green.wallet.payPassword.mvp;

/**
 * Response envelope of setting the payment password. Only code and msg are read.
 */
public class SetPayPasswordModel {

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
        return "SetPayPasswordModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
