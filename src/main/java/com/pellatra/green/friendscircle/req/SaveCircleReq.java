package com.pellatra.green.friendscircle.req;

/**
 * Request body for publishing a circle post. url holds the uploaded paths joined by ",".
 */
public class SaveCircleReq {

    private int type;
    private String content;
    private String url;
    private String state;

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setState(String state) {
        this.state = state;
    }
}
