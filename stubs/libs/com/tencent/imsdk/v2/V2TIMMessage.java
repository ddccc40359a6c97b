// Stand-in for Tencent IM SDK's V2TIMMessage (the SDK can't be had here): one IM message; for now only its custom element.
package com.tencent.imsdk.v2;

/** Built by the IM SDK stand-in itself; the app only reads it. */
public class V2TIMMessage {
    private V2TIMCustomElem customElem;

    V2TIMMessage() {
    }

    /** The custom element, or null when this is not a custom message. */
    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    void setCustomElem(V2TIMCustomElem customElem) {
        this.customElem = customElem;
    }
}
