package com.pellatra.green.bean;

/**
 * What a video message needs of a local video file: size, rotation, duration in seconds and the
 * path of a snapshot.
 */
public class VideoParams {
    private String width;
    private String height;
    private String rotation;
    private String duration;
    private String imgPath;

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
