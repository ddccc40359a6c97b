/*
 * Carries the newest version's details beyond the code and msg that BaseModel holds: its number,
 * name, URL, notes and a force flag.
 */
package com.pellatra.green.splash.mvp;

import com.pellatra.green.okhttp.retrofit.BaseModel;

/**
 * Response of getLastVersion: code, msg and data = the newest app version.
 */
public class SplashModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so it can be compared directly with a versionCode such as SystemUtils.getVersion
         * returns; forceFlag, by contrast, is a String.
         */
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
}
