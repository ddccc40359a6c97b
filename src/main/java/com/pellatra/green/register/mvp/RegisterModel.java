package com.pellatra.green.register.mvp;

/**
 * Response envelope of register and the SMS send. Only code and msg are read.
 */
public class RegisterModel {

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
        return "RegisterModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
