package com.pellatra.green.main.mvp;

/**
 * Response envelope of queryFriend. Only code and msg are read.
 */
public class SearchFriendModel {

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
        return "SearchFriendModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
