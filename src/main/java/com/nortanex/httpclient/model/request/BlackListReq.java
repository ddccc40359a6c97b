/*
 * Requests the black list with no parameters of its own, so only the base params are sent, and
 * reads the reply as a list of BlackListResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.BlackListResp;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 黑名单列表
 */
public class BlackListReq extends BaseReq<List<BlackListResp>> {
    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<List<BlackListResp>>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/chat/listBlackFriend.tio_x";
    }
}
