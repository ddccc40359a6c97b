/*
 * Sends one uid to the backGroup getUrl path and reads the reply as a GetPenyouquanBjResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.GetPenyouquanBjResp;

import java.lang.reflect.Type;

/**
 * 获取朋友圈背景
 */
public class GetPenyouquanBjReq extends BaseReq<GetPenyouquanBjResp> {
    private String uId;

    public GetPenyouquanBjReq(String uId) {
        this.uId = uId;
    }

    @Override
    public TioMap<String, String> params() {
        // The field uId is sent under the lowercase key uid, the same key DiscoverReq uses for its
        // user value.
        return super.params()
                .append("uid", uId);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<GetPenyouquanBjResp>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/backGroup/getUrl.tio_x";
    }
}
