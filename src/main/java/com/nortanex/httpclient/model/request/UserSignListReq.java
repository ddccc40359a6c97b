/*
 * Requests one page of the userSign list, with both pageNumber and pageSize supplied by the caller
 * as strings, and reads the reply as a UserSignListResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.UserSignListResp;

import java.lang.reflect.Type;

/**
 * 签到记录
 */
public class UserSignListReq extends BaseReq<UserSignListResp> {
    private String pageNumber;
    private String pageSize;

    public UserSignListReq(String pageNumber, String pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<UserSignListResp>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> params() {
        // Unlike DiscoverReq, the page size is not fixed here: both values come from the
        // constructor and use the field names as keys.
        return super.params().append("pageNumber", pageNumber).append("pageSize", pageSize);
    }

    @Override
    public String path() {
        return "/mytio/userSign/list";
    }
}
