// Stand-in for TUIKit's VideoMessageBean (the library can't be had here): a video message.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMVideoElem;

public class VideoMessageBean extends TUIMessageBean {
    @Override
    public String onGetDisplayString() {
        return "[视频]";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        setExtra(onGetDisplayString());
    }

    /** The snapshot: the local file before the message is sent, else the server-relative URL. */
    public String getSnapshotPath() {
        V2TIMVideoElem e = getV2TIMMessage().getVideoElem();
        return e.getSnapshotUrl() != null ? e.getSnapshotUrl() : e.getSnapshotPath();
    }

    public String getVideoPath() {
        V2TIMVideoElem e = getV2TIMMessage().getVideoElem();
        return e.getVideoUrl() != null ? e.getVideoUrl() : e.getVideoPath();
    }
}
