// Stand-in for Tencent IM SDK's V2TIMCustomElem (the SDK can't be had here): the payload of a custom message.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private byte[] data;
    private String description;
    private byte[] extension;

    V2TIMCustomElem() {
    }

    V2TIMCustomElem(byte[] data, String description, byte[] extension) {
        this.data = data;
        this.description = description;
        this.extension = extension;
    }

    /** The custom payload (for the app's red packet and voice room messages, UTF-8 JSON); never null. */
    public byte[] getData() {
        return data == null ? new byte[0] : data;
    }

    public String getDescription() {
        return description;
    }

    public byte[] getExtension() {
        return extension;
    }
}
