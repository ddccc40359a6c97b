/*
 * Sends one wxTagId to the deleteWxTag path and, like AddFriendLabelReq, reads the reply as a list
 * of FriendLabelResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.FriendLabelResp;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 删除标签
 */
public class DeleteFriendLabelReq extends BaseReq<List<FriendLabelResp>> {
    private String wxTagId;

    public DeleteFriendLabelReq(String wxTagId) {
        this.wxTagId = wxTagId;
    }

    @Override
    public TioMap<String, String> params() {
        // The id goes out under the key wxTagId, the same key AddFriendToLabelReq uses, so both
        // refer to a tag by the same id.
        return super.params().append("wxTagId", wxTagId);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<List<FriendLabelResp>>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/user/deleteWxTag.tio_x";
    }
}
