// Stand-in for TUIKit's ChatLayoutSetting, with the app maker's sendRedMessage (the library can't be had here): sends into the chat that is open.
package com.tencent.qcloud.tuikit.tuichat.classicui.setting;

import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIChatActivity;

public final class ChatLayoutSetting {
    private static TUIChatActivity chat;

    private ChatLayoutSetting() {
    }

    /** The chat screen a message sent from another screen (a red packet) goes to; null when it closes. */
    public static void setChat(TUIChatActivity activity) {
        chat = activity;
    }

    public static TUIChatActivity getChat() {
        return chat;
    }

    /** Sends {@code message} into the open chat. {@code retry}: whether it is sent again (the stand-in sends it the same way). */
    public static void sendRedMessage(TUIMessageBean message, boolean retry) {
        if (chat == null) {
            ToastUtil.toastShortMessage("没有打开的会话");
            return;
        }
        chat.sendMessage(message);
    }
}
