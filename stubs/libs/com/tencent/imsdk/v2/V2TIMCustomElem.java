// Stand-in for Tencent IM SDK's V2TIMCustomElem (the SDK can't be had here): the payload of a custom message.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private byte[] data;

    V2TIMCustomElem() {
    }

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    /** The custom payload (for the app's red packet and voice room messages, UTF-8 JSON); never null. */
    public byte[] getData() {
        return data == null ? new byte[0] : data;
    }
}
