package com.pellatra.green.accounts.changepassword.mvp;

/**
 * Response envelope of editPwd. Only code and msg are read.
 */
public class ChangePasswordModel {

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
        return "ChangePasswordModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
