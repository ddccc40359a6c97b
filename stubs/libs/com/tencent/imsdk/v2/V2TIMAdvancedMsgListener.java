// Stand-in for Tencent IM SDK's V2TIMAdvancedMsgListener (the SDK can't be had here): hears messages sent to the logged-in user.
package com.tencent.imsdk.v2;

/** Registered with {@link V2TIMMessageManager#addAdvancedMsgListener}; called on the main thread. */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
