package com.pellatra.green.fragment.req;

/**
 * Request body for setting the friends-circle background image.
 */
public class CircleBackgroundReq {

    private int type;
    private String url;

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
