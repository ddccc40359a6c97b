package com.tencent.qcloud.tuikit.tuichat.classicui;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

/**
 * Pairs an event name with the message it concerns. The field named json holds a message bean, not
 * JSON text.
 */
public class AddCollectEvent {
    private String event;
    private TUIMessageBean json;

    public AddCollectEvent(String event, TUIMessageBean messageBean) {
        this.event = event;
        this.json = messageBean;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public TUIMessageBean getJson() {
        return json;
    }

    public void setJson(TUIMessageBean json) {
        this.json = json;
    }
}
