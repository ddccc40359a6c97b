// Stand-in for TUIKit's TUIChatService (the library can't be had here): the chat module's context and its table of custom messages.
package com.tencent.qcloud.tuikit.tuichat;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.RedPackageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.bean.VoiceRoomMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.RedPackageMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.VoiceRoomMessageHolder;

import java.util.HashMap;
import java.util.Map;

public final class TUIChatService {
    /** Custom messages: the "businessID" of their JSON payload -> the bean that reads them. */
    public static final Map<String, Class<? extends TUIMessageBean>> CUSTOM_MESSAGE_BEANS = new HashMap<>();
    /** The bubble of each custom bean (others get TextMessageHolder). */
    public static final Map<Class<? extends TUIMessageBean>, Class<? extends MessageContentHolder>> MESSAGE_HOLDERS = new HashMap<>();

    static {
        CUSTOM_MESSAGE_BEANS.put("red_bag", RedPackageMessageBean.class);
        MESSAGE_HOLDERS.put(RedPackageMessageBean.class, RedPackageMessageHolder.class);
        // The TRTC voice room's invite: {"businessID":"voice_room","groupRoomId":..,"groupRoomName":..}
        CUSTOM_MESSAGE_BEANS.put("voice_room", VoiceRoomMessageBean.class);
        MESSAGE_HOLDERS.put(VoiceRoomMessageBean.class, VoiceRoomMessageHolder.class);
    }

    private TUIChatService() {
    }

    public static Context getAppContext() {
        return TUILogin.getAppContext();
    }
}
