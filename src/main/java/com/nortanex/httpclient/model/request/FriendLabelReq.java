/*
 * Requests the listWxTag path with only the base params; its reply type, a list of
 * FriendLabelResp, matches the add and delete label requests.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.FriendLabelResp;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 标签列表
 */
public class FriendLabelReq extends BaseReq<List<FriendLabelResp>> {
    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<List<FriendLabelResp>>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/user/listWxTag.tio_x";
    }
}
