/*
 * Sends one area value to the updateArea path and reads the reply as an UpdateAreaResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.UpdateAreaResp;

import java.lang.reflect.Type;

/**
 * 变更区域
 */
public class UpdateAreaReq extends BaseReq<UpdateAreaResp> {
    private String area;

    public UpdateAreaReq(String area) {
        this.area = area;
    }

    @Override
    public TioMap<String, String> params() {
        // The area string is appended as given, so any format the server expects must be produced
        // by the caller.
        return super.params()
                .append("area", area);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<UpdateAreaResp>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/user/updateArea.tio_x";
    }
}
