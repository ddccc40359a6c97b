/*
 * Calls the listMyCircleCommentsAndLikes path with only the base params and reads the reply as a
 * MomentsMessageResp, the same body type ClearMomentsMessageReq expects.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.MomentsMessageResp;

import java.lang.reflect.Type;

/**
 * 朋友圈消息列表
 */
public class MomentsMessageReq extends BaseReq<MomentsMessageResp> {
    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<MomentsMessageResp>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/friend/listMyCircleCommentsAndLikes.tio_x";
    }
}
