package com.pellatra.green.bean;

/**
 * Response of downLoadUrl: data = {url}. The url string is what the app keeps as its web
 * (download/invite) page address.
 */
public class WebUrlBean {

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

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
