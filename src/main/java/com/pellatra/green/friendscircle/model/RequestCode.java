/*
 * Request codes that tell apart results from taking a photo, picking media, or picking a file.
 */
package com.pellatra.green.friendscircle.model;

/**
 *  请求码
 */
public class RequestCode {

    public static final int TAKE_PHOTO = 1;
    public static final int PICK_IMAGE_GIF_VIDEO = 2;
    public static final int PICK_FILE = 3;
}
