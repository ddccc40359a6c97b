/*
 * Requests one page of circleList entries for a user, with begintime and endtime as optional
 * bounds and the page size fixed at ten.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.DiscoverResp;

import java.lang.reflect.Type;

/**
 * 朋友圈
 */
public class DiscoverReq extends BaseReq<DiscoverResp> {
    private String pageNum;
    private String uId;
    private String begintime;
    private String endtime;

    /**
     * This constructor leaves begintime and endtime null, yet params still appends both keys, so
     * what is sent for them depends on how TioMap.append treats null.
     */
    public DiscoverReq(String pageNum, String uId) {
        this.pageNum = pageNum;
        this.uId = uId;
    }

    public DiscoverReq(String pageNum, String uId, String begintime, String endtime) {
        this.pageNum = pageNum;
        this.uId = uId;
        this.begintime = begintime;
        this.endtime = endtime;
    }

    @Override
    public TioMap<String, String> params() {
        // Keys differ from field names: pageNum goes out as pageNumber and uId as uid, and
        // pageSize is fixed at "10", so callers page with pageNum alone.
        return super.params()
                .append("pageNumber", pageNum)
                .append("uid", uId)
                .append("begintime", begintime)
                .append("endtime", endtime)
                .append("pageSize", "10");
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<DiscoverResp>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/friend/circleList.tio_x";
    }
}
