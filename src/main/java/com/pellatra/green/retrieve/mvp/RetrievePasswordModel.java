package com.pellatra.green.retrieve.mvp;

/**
 * Response envelope of resetPwd and its SMS send. Only code and msg are read.
 */
public class RetrievePasswordModel {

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
        return "RetrievePasswordModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
