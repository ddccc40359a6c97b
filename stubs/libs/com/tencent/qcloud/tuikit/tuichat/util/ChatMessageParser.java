// Stand-in for TUIKit's ChatMessageParser (the library can't be had here): turns an IM message into the bean that shows it.
package com.tencent.qcloud.tuikit.tuichat.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TipsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean;

import java.nio.charset.StandardCharsets;

public final class ChatMessageParser {
    private ChatMessageParser() {
    }

    /** Custom messages go to the bean their businessID names in TUIChatService; unknown ones to TipsMessageBean. */
    public static TUIMessageBean parseMessage(V2TIMMessage message) {
        TUIMessageBean bean;
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                bean = new TextMessageBean();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                bean = new ImageMessageBean();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                bean = new VideoMessageBean();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                bean = customBean(message);
                break;
            // Sound, file, face, merged and group-tips messages all become a TipsMessageBean here,
            // unlike TUIKit, whose parser gives each of these types its own bean.
            default:
                bean = new TipsMessageBean();
        }
        bean.setCommonAttribute(message);
        bean.onProcessMessage(message);
        return bean;
    }

    private static TUIMessageBean customBean(V2TIMMessage message) {
        try {
            JsonObject json = JsonParser.parseString(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8)).getAsJsonObject();
            Class<? extends TUIMessageBean> type = json.has("businessID")
                    ? TUIChatService.CUSTOM_MESSAGE_BEANS.get(json.get("businessID").getAsString()) : null;
            if (type != null) return type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            TUIChatLog.e("ChatMessageParser", "custom message not parsed: " + e);
        }
        return new TipsMessageBean();
    }
}
