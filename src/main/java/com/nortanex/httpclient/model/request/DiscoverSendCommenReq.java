/*
 * Posts a comment built from circleid, parentid and content to the comment path, and reads the
 * reply as BaseResp<Object>, so the result body is not mapped to a specific class.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 朋友圈发表评论
 */
public class DiscoverSendCommenReq extends BaseReq<Object> {
    private String circleid;
    /**
     * Held as a string and sent as is; this class sets no default for it.
     */
    private String parentid;
    private String content;

    public DiscoverSendCommenReq(String circleid, String parentid, String content) {
        this.circleid = circleid;
        this.parentid = parentid;
        this.content = content;
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("circleid", circleid)
                .append("parentid", parentid)
                .append("content", content);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Object>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/friend/comment.tio_x";
    }
}
