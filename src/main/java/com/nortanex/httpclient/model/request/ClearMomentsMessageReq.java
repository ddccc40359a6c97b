/*
 * Calls the clearMyCircleCommentsAndLikes path with only the base params and reads the reply with
 * the same MomentsMessageResp type that MomentsMessageReq uses.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.MomentsMessageResp;

import java.lang.reflect.Type;

/**
 * 清空朋友圈消息列表
 */
public class ClearMomentsMessageReq extends BaseReq<MomentsMessageResp> {
    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<MomentsMessageResp>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/friend/clearMyCircleCommentsAndLikes.tio_x";
    }
}
