package com.pellatra.green.certification.mvp;

/**
 * Response of the file upload and of commitRealInfo. data.url is the server-relative path of the
 * uploaded file; commitRealInfo leaves data unread.
 */
public class CertificationModel {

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
        return "CertificationModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
