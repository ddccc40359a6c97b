// Stand-in for Tencent TUICore's TUICallback (the library can't be had here): the result of a TUICore call without a value.
package com.tencent.qcloud.tuicore.interfaces;

/** Called on the main thread. */
public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
