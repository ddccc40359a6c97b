/*
 * Holds a red packet status answer: code, msg, and data with the grab flag and the packet state.
 * grabStatus is an int while status is a String, so callers compare them differently.
 */
package com.pellatra.green.redpackage.mvp;

/**
 * Response of getRedStatus.
 */
public class RedStatusModel {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // data is printed with DataBean's inherited toString, which shows its class and hash
        // rather than its fields.
        return "RedStatusModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * 1 when the current user has already grabbed this packet.
         */
        private int grabStatus;
        /**
         * "1" open, "4" all taken, "5" expired.
         */
        private String status;

        public int getGrabStatus() {
            return grabStatus;
        }

        public String getStatus() {
            return status;
        }
    }
}
