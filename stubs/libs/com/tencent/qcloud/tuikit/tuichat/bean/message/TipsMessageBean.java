// Stand-in for TUIKit's TipsMessageBean (the library can't be had here): a message this app can't show, shown as a note.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

public class TipsMessageBean extends TUIMessageBean {
    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
    }
}
