/*
 * Builds a request that posts one tagname value and reads the reply as a list of FriendLabelResp,
 * with params, bodyType and path each overriding BaseReq.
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
 * 添加标签
 */
public class AddFriendLabelReq extends BaseReq<List<FriendLabelResp>> {
    private String tagname;

    public AddFriendLabelReq(String tagname) {
        this.tagname = tagname;
    }

    @Override
    public TioMap<String, String> params() {
        // Appends to the map from super.params() rather than making a new one, so any base
        // parameters are kept.
        return super.params().append("tagname", tagname);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<List<FriendLabelResp>>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/user/saveWxTag.tio_x";
    }
}
