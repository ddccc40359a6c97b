// Stand-in for Tencent IM SDK's V2TIMSDKListener (the SDK can't be had here): SDK events, each empty until overridden.
package com.tencent.imsdk.v2;

/** Registered with {@link V2TIMManager#addIMSDKListener}; called on the main thread. */
public abstract class V2TIMSDKListener {
    /** The signed-in user's own profile was seen to have changed. */
    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }

    /** The server no longer accepts this login (its userSig is no longer live); the SDK is now logged out. */
    public void onKickedOffline() {
    }
}
