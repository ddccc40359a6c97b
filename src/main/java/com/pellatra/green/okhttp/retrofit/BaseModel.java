package com.pellatra.green.okhttp.retrofit;

/**
 * Plain response envelope for calls whose data is not read (circle writes, sign-in).
 */
public class BaseModel {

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
        return "BaseModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
