/*
 * Builds the request for the endCall path from five caller-given strings plus a fixed devicetype
 * value, and reads the reply as BaseResp<String>.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 音视频挂断
 */
public class CallEndReq extends BaseReq<String> {
    private String callType;
    private String hangUpType;
    /**
     * The field is named handUpUid but is sent under the key handupuid; each key here is the
     * lowercase form of its field name.
     */
    private String handUpUid;
    private String duration;
    private String chatLinkId;

    public CallEndReq(String callType, String hangUpType, String handUpUid, String duration, String chatLinkId) {
        this.callType = callType;
        this.hangUpType = hangUpType;
        this.handUpUid = handUpUid;
        this.duration = duration;
        this.chatLinkId = chatLinkId;
    }

    @Override
    public TioMap<String, String> params() {
        // Only devicetype is fixed; every other value comes from the constructor unchanged, and
        // duration is passed as text, not as a number.
        return super.params()
                .append("calltype", callType)
                .append("hanguptype", hangUpType)
                .append("handupuid", handUpUid)
                .append("duration", duration)
                .append("devicetype", "2")
                .append("chatlinkid", chatLinkId);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/chat/endCall.tio_x";
    }
}
