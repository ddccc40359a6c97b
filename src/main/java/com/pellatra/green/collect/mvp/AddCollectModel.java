/*
 * Holds only a status code and a message, each read through a getter.
 */
package com.pellatra.green.collect.mvp;

/**
 * Response of favoriteAdd: {code, msg}.
 */
public class AddCollectModel {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
