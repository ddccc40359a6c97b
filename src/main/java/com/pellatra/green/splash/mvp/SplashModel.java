package com.pellatra.green.splash.mvp;

/**
 * Response of getLastVersion: data = the newest app version.
 */
public class SplashModel {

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
        private int version;
        private String versionName;
        private String url;
        private String content;
        private String forceFlag;

        public int getVersion() {
            return version;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public String getForceFlag() {
            return forceFlag;
        }
    }

    @Override
    public String toString() {
        return "SplashModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
