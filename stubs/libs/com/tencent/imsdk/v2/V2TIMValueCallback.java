// Stand-in for Tencent IM SDK's V2TIMValueCallback (the SDK can't be had here): the result of a call with a value.
package com.tencent.imsdk.v2;

/** Called on the main thread once the call has finished. */
public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
