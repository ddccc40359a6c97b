/*
 * Holds one image path as a plain get/set property.
 */
package com.tencent.qcloud.tuikit.tuigroup.bean;

public class ImagePathsBean {

    private String ImagePath;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }
}
