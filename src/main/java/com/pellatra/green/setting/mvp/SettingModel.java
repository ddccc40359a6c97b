package com.pellatra.green.setting.mvp;

/**
 * Response envelope of logOff and logout. Only code and msg are read.
 */
public class SettingModel {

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
        return "SettingModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
