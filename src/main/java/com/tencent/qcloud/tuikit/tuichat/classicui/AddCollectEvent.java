/*
 * Holds an event name together with the message it refers to. The constructor sets both fields,
 * and the setters can replace them later.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

/**
 * Pairs an event name with the message it concerns.
 */
public class AddCollectEvent {
    private String event;
    private TUIMessageBean messageBean;

    /**
     * Neither argument is checked, so either one may be null.
     */
    public AddCollectEvent(String event, TUIMessageBean messageBean) {
        this.event = event;
        this.messageBean = messageBean;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public TUIMessageBean getMessageBean() {
        return messageBean;
    }

    public void setMessageBean(TUIMessageBean messageBean) {
        this.messageBean = messageBean;
    }
}
