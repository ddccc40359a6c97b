package com.pellatra.green.friendscircle.mvp;

/**
 * Response envelope of saving a circle post. Only code and msg are read.
 */
public class SaveCircleModel {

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
        return "SaveCircleModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
