/*
 * Requests selectVipInfo with only the base params and reads the reply as a single
 * SelectUserVipResp; unlike most requests here, its path has no .tio_x ending.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.SelectUserVipResp;

import java.lang.reflect.Type;

/**
 * 查询用户VIP信息
 */
public class SelectUserVipReq extends BaseReq<SelectUserVipResp> {
    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<SelectUserVipResp>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/user/selectVipInfo";
    }
}
