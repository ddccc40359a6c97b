package com.pellatra.green.redpackage.mvp;

/**
 * Response of initredpacket.
 */
public class RedPackageModel {

    private int code;
    private String msg;
    /**
     * Read but not used by the app, so its shape is left open.
     */
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RedPackageModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
