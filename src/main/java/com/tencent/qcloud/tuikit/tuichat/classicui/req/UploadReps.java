package com.tencent.qcloud.tuikit.tuichat.classicui.req;

/**
 * The data of an upload's answer: the stored file's server-relative URL.
 */
public class UploadReps {
    private String url;

    public String getUrl() {
        return url;
    }
}
