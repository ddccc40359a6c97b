/*
 * Sends one url value to the setUserChatBackground path and reads the reply as a
 * SessionBackgroundResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.SessionBackgroundResp;

import java.lang.reflect.Type;

/**
 * 修改聊天背景
 */
public class ChatBackgroundReq extends BaseReq<SessionBackgroundResp> {
    private String url;

    public ChatBackgroundReq(String url) {
        this.url = url;
    }

    @Override
    public TioMap<String, String> params() {
        // The url is appended as given, with no encoding or check here, so the caller supplies the
        // final value.
        return super.params()
                .append("url", url);
    }

    @Override
    public Type bodyType() {
        // The anonymous TypeToken subclass keeps the generic BaseResp<SessionBackgroundResp> type
        // available at runtime.
        return new TypeToken<BaseResp<SessionBackgroundResp>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/chat/setUserChatBackground.tio_x";
    }
}
