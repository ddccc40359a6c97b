// Stand-in for GSYVideoPlayer's VideoAllCallBack (the library is not served here): events of a player.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url);

    void onAutoComplete(String url);
}
