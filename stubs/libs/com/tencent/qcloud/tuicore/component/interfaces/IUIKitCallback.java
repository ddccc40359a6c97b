// Stand-in for Tencent TUICore's IUIKitCallback (the library can't be had here): the result of a TUIKit call with a value.
package com.tencent.qcloud.tuicore.component.interfaces;

public abstract class IUIKitCallback<T> {
    public abstract void onSuccess(T data);

    /** {@code module}: the TUIKit part that failed. */
    public abstract void onError(String module, int errCode, String errMsg);
}
