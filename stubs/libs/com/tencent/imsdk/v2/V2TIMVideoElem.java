// Stand-in for Tencent IM SDK's V2TIMVideoElem (the SDK can't be had here): the video and snapshot of a video message.
package com.tencent.imsdk.v2;

public class V2TIMVideoElem {
    private transient String videoPath;
    private transient String snapshotPath;
    private String videoType;
    private int duration;
    String videoUrl;
    String snapshotUrl;

    V2TIMVideoElem(String videoPath, String videoType, int duration, String snapshotPath) {
        this.videoPath = videoPath;
        this.videoType = videoType;
        this.duration = duration;
        this.snapshotPath = snapshotPath;
    }

    /** The local files it was made from, on the sending device only. */
    public String getVideoPath() {
        return videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public String getVideoType() {
        return videoType;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    /** The uploaded files: server-relative paths, set once sent. */
    public String getVideoUrl() {
        return videoUrl;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }
}
