package com.pellatra.green.splash.req;

/**
 * Request body for the latest-version check.
 */
public class SplashReq {

    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
