// Stand-in for Tencent IM SDK's V2TIMCallback (the SDK can't be had here): the result of a call without a value.
package com.tencent.imsdk.v2;

/** Called on the main thread once the call has finished. */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
