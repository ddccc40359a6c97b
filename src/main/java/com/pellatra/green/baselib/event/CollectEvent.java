/*
 * Carries one of two payloads as a plain mutable holder: a type with a URL, or an IM message with
 * a group flag. Each constructor fills only its own subset of fields and leaves the rest at their
 * defaults, null or false. The getters and setters read and replace single fields with no checks.
 */
package com.pellatra.green.baselib.event;

import com.tencent.imsdk.v2.V2TIMMessage;

public class CollectEvent {

    private String type;
    private String url;
    private boolean isGroup;

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public void setV2TIMMessage(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
    }

    private  V2TIMMessage v2TIMMessage;

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public CollectEvent(String type, String url){
        this.type = type;
        this.url = url;
    }
    public CollectEvent(String type, V2TIMMessage v2TIMMessage,boolean isGroup){
        this.type = type;
        this.v2TIMMessage=v2TIMMessage;
        this.isGroup = isGroup;
    }


    /**
     * Leaves type and url null, so getType and getUrl return null for events built here until the
     * setters are called.
     */
    public CollectEvent(boolean isGroup, V2TIMMessage v2TIMMessage){
        this.v2TIMMessage=v2TIMMessage;
        this.isGroup = isGroup;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
