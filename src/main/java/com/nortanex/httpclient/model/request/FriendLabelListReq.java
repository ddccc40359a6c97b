/*
 * Sends one tuid to the getWxTagByUid path and reads the reply as a list of FriendLabelListResp, a
 * different element type from the one FriendLabelReq uses.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.FriendLabelListResp;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 按用户获取标签
 */
public class FriendLabelListReq extends BaseReq<List<FriendLabelListResp>> {

    /**
     * The only final field among these requests, so the value sent cannot change after
     * construction.
     */
    private final String tuid;

    public FriendLabelListReq(String tuid) {
        this.tuid = tuid;
    }

    @Override
    public TioMap<String, String> params() {
        return super.params().append("tuid", tuid);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<List<FriendLabelListResp>>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/user/getWxTagByUid.tio_x";
    }
}
