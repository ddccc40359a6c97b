// Stand-in for Tencent IM SDK's V2TIMImageElem (the SDK can't be had here): the picture of an image message.
package com.tencent.imsdk.v2;

public class V2TIMImageElem {
    private transient String path;
    String url;

    V2TIMImageElem(String path) {
        this.path = path;
    }

    /** The local file it was made from, on the sending device only. */
    public String getPath() {
        return path;
    }

    /** The uploaded picture: a server-relative path, set once sent. */
    public String getUrl() {
        return url;
    }
}
