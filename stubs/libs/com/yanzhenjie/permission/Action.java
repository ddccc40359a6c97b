// Stand-in for AndPermission's Action (the library is not served here): the answer to a permission request.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
