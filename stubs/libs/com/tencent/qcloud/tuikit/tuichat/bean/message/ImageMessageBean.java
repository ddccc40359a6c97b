// Stand-in for TUIKit's ImageMessageBean (the library can't be had here): a picture message.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;

public class ImageMessageBean extends TUIMessageBean {
    @Override
    public String onGetDisplayString() {
        return "[图片]";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        setExtra(onGetDisplayString());
    }

    /** The local file on the sending device before it is sent, else the server-relative URL. */
    public String getDataPath() {
        V2TIMImageElem e = getV2TIMMessage().getImageElem();
        return e.getUrl() != null ? e.getUrl() : e.getPath();
    }
}
