/*
 * Requests the expressionList path with only the base params and reads the reply as a list of
 * ExpressenResp, with the list type kept in the TypeToken.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.ExpressenResp;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 表情列表
 */
public class ExpressenListReq extends BaseReq<List<ExpressenResp>> {
    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<List<ExpressenResp>>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/user/expressionList.tio_x";
    }
}
