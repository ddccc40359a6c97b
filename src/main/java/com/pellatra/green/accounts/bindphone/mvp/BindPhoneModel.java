package com.pellatra.green.accounts.bindphone.mvp;

/**
 * Response envelope of bindPhone, editAppUserInfo and the bind-phone SMS send. Only code and msg
 * are read.
 */
public class BindPhoneModel {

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
        return "BindPhoneModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
