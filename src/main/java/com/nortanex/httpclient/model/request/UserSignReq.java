/*
 * Calls the userSign sign path with only the base params and reads the reply as BaseResp<Boolean>.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;

import java.lang.reflect.Type;

/**
 * 签到
 */
public class UserSignReq extends BaseReq<Boolean> {
    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Boolean>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/userSign/sign";
    }
}
