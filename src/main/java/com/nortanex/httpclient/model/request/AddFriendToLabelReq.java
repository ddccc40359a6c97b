/*
 * Builds a request that carries a tag id and a friendIds string to the addWxTagFriend path, and
 * reads the reply as BaseResp<String>.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 添加好友到标签
 */
public class AddFriendToLabelReq extends BaseReq<String> {
    private String wxTagId;
    /**
     * Sent as one string; if several ids are to go in it, the caller must join them.
     */
    private String friendIds;

    public AddFriendToLabelReq(String wxTagId, String friendIds) {
        this.wxTagId = wxTagId;
        this.friendIds = friendIds;
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("wxTagId", wxTagId)
                .append("friendIds", friendIds);
    }

    @Override
    public Type bodyType() {
        // Kept in step with the BaseReq<String> type argument; the anonymous TypeToken subclass
        // lets Gson keep the full generic type at runtime.
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/user/addWxTagFriend.tio_x";
    }
}
