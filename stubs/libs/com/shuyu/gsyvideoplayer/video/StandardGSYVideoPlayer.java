// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (the library is not served here): a video view with back and fullscreen buttons, over Android's own player.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * {@code setUp(url, ..)} then {@code startPlayLogic()} plays the URL. With touch on, a tap pauses
 * or resumes.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView video;
    private final ImageView back, fullscreen;
    private String url;
    private boolean touch;
    private VideoAllCallBack callBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
        back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        addView(back, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        fullscreen = new ImageView(context);
        fullscreen.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreen, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        video.setOnPreparedListener(mp -> {
            if (callBack != null) callBack.onPrepared(url);
        });
        video.setOnCompletionListener(mp -> {
            if (callBack != null) callBack.onAutoComplete(url);
        });
    }

    /** {@code cacheWithPlay} and {@code title} are not used by this player. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // The library shows title in the player's top bar and, when cacheWithPlay is true, caches
        // the video while it plays.
        this.url = url;
        return true;
    }

    public ImageView getBackButton() {
        return back;
    }

    public ImageView getFullscreenButton() {
        return fullscreen;
    }

    public void setIsTouchWiget(boolean touch) {
        this.touch = touch;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void startPlayLogic() {
        GSYVideoManager.add(this);
        video.setVideoURI(Uri.parse(url));
        video.start();
    }

    public void onVideoPause() {
        video.pause();
    }

    public void onVideoResume() {
        if (url != null) video.start();
    }

    /** Stops playing (GSYVideoManager.releaseAllVideos). */
    public void release() {
        video.stopPlayback();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch off, this stub leaves events to FrameLayout; with it on, a tap toggles play
        // and pause. In the library, the touch setting instead turns on slide gestures for
        // seeking, volume and brightness.
        if (!touch || url == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (video.isPlaying()) video.pause();
            else video.start();
        }
        return true;
    }
}
