/*
 * Requests one page from the favoritelist path, selected by type and pageNumber, holding both
 * values as ints and turning them into strings only when params is built.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.CollectionListResp;

import java.lang.reflect.Type;

/**
 * 收藏列表
 */
public class CollectionListReq extends BaseReq<CollectionListResp> {
    /**
     * Both fields are set only at construction, so fetching another page takes a new request with
     * a different pageNumber.
     */
    private int type;
    private int pageNumber;

    public CollectionListReq(int type, int pageNumber) {
        this.type = type;
        this.pageNumber = pageNumber;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<CollectionListResp>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> params() {
        // type and pageNumber are turned into text by string concatenation, so 2 becomes "2".
        return super.params()
                .append("type", type + "")
                .append("pageNumber", pageNumber + "");
    }

    @Override
    public String path() {
        return "/mytio/chat/favoritelist.tio_x";
    }
}
