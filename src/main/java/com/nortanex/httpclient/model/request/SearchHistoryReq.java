/*
 * Sends chatid, contenttype, chatmode and key to the message query path and reads the reply as a
 * list of SearchHistoryRecReps.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.SearchHistoryRecReps;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 搜索聊天记录
 */
public class SearchHistoryReq extends BaseReq<List<SearchHistoryRecReps>> {
    private String chatid;
    private String contenttype;
    private String chatmode;
    private String key;

    /**
     * All four values are strings and go out unchanged under keys equal to the field names; this
     * class does not check or trim key.
     */
    public SearchHistoryReq(String chatid, String contenttype, String chatmode, String key) {
        this.chatid = chatid;
        this.contenttype = contenttype;
        this.chatmode = chatmode;
        this.key = key;
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("chatid", chatid)
                .append("contenttype", contenttype)
                .append("chatmode", chatmode)
                .append("key", key);
    }

    @Override
    public Type bodyType() {
        // The element class is spelled SearchHistoryRecReps, and the TypeToken must name it
        // exactly as the BaseReq type argument does.
        return new TypeToken<BaseResp<List<SearchHistoryRecReps>>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/message/query.tio_x";
    }
}
