// Stand-in for OkGo's Progress (the library is not served here): how far a download is.
package com.lzy.okgo.model;

public class Progress {
    /** Bytes so far, bytes in all (-1 when unknown), bytes a second. */
    public long currentSize, totalSize, speed;
    /** currentSize / totalSize, 0 when the total is unknown. */
    public float fraction;

    @Override
    public String toString() {
        return currentSize + "/" + totalSize;
    }
}
