/*
 * Plays the video at a URL passed in the launch Intent and lets the user download that same URL
 * with a save button. Player setup waits for the storage permission request to return and runs
 * whatever the result, so the player and orientation fields stay null until then. The pause,
 * resume, back and destroy handlers check for null before using them. OrientationUtils tracks the
 * fullscreen state that the back handler reads to leave landscape before closing.
 */
package com.pellatra.green.friendscircle.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.pellatra.green.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.nortanex.httpclient.callback.TioFileCallback;

import java.io.File;
import java.text.NumberFormat;
import java.util.Optional;

public class VideoPlayerActivity extends BaseLightActivity {
    private static final String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, such as the application
     * context, because Android needs a new task to start an activity from outside an activity.
     */
    public static void start(Context context, String url) {
        Intent mIntent = new Intent(context, VideoPlayerActivity.class);
        mIntent.putExtra(EXTRA_VIDEO_URL, url);
        if (!(context instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(mIntent);
    }

    /**
     * Set only in setupPlayer, so it is null until the permission callback has run.
     */
    private StandardGSYVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;
    private StandardGSYVideoPlayer video_player;
    private TextView save;

    /**
     * Read from the launching Intent each time; it is null if the activity was started without the
     * extra.
     */
    private String getVideoUrl() {
        return getIntent().getStringExtra(EXTRA_VIDEO_URL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tio_video_player_activity);

        video_player = findViewById(R.id.video_player);
        save = findViewById(R.id.save);

        // ====== 初始化播放器 =========================================================================================
        initPlayer(video_player, getVideoUrl());
        // ===========================================================================================================

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads the URL that is playing, not a local copy of it.
                downloadWithTip(getVideoUrl(), VideoPlayerActivity.this);
            }
        });
    }

    /**
     * The user sees only a short toast on success or failure, and progress goes only to logcat.
     */
    public void downloadWithTip(String url, Activity self) {
        OkGo.<File>get(url)
                .execute(new TioFileCallback() {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {

                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        ToastUtils.showShort("保存成功");
                    }

                    @Override
                    public void onError(Response<File> response) {
                        ToastUtils.showShort("加载失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        Log.d("加载进度：", progress + "");
                        // Byte counts become readable sizes, for example downloaded and total
                        // shown as "2.00 MB/8.00 MB".
                        Log.d("DownloadSize：", Formatter.formatFileSize(Utils.getApp(), progress.currentSize) + "/" + Formatter.formatFileSize(Utils.getApp(), progress.totalSize));
                        Log.d("NetSpeed：", String.format("%s/s", Formatter.formatFileSize(Utils.getApp(), progress.speed)));
                        // The percent format uses the default locale with at least two decimals,
                        // so a fraction of 0.5 logs as "50.00%".
                        NumberFormat numberFormat = NumberFormat.getPercentInstance();
                        numberFormat.setMinimumFractionDigits(2);
                        Log.d("Progress：", numberFormat.format(progress.fraction));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 【初始化播放器】
     */
    public void initPlayer(StandardGSYVideoPlayer player, String videoUrl) {
        // 检查权限
        PermissionUtils.permission(PermissionConstants.STORAGE)
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback((isAllGranted, granted, deniedForever, denied) -> setupPlayer(player, videoUrl))
                .request();
    }

    // ============================= 私有方法 =================================================================================
    private void setupPlayer(StandardGSYVideoPlayer player, String videoUrl) {
        // Assigned here and not in onCreate, so the lifecycle methods skip the player until the
        // permission callback fires.
        videoPlayer = player;
        // The second argument turns on caching while playing, and no title is given.
        videoPlayer.setUp(videoUrl, true, null);

        // 【效果展示】开启返回按钮
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        // 【效果展示】全屏旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // The fullscreen toggle goes through OrientationUtils, so its screen type reflects this
        // button. handleBackPressed reads that screen type.
        videoPlayer.getFullscreenButton().setOnClickListener(view -> orientationUtils.resolveByClick());

        // 【效果展示】开启触摸调节进度
        videoPlayer.setIsTouchWiget(true);

        // 【效果展示】退出按钮
        videoPlayer.getBackButton().setOnClickListener(view -> finish());

        // 【必须】开始播放
        videoPlayer.startPlayLogic();
    }
    // ========================================================================================================================

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped while the player has not been set up.
        Optional.ofNullable(videoPlayer).ifPresent(StandardGSYVideoPlayer::onVideoPause);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Optional.ofNullable(videoPlayer).ifPresent(StandardGSYVideoPlayer::onVideoResume);
    }

    @Override
    public void onBackPressed() {
        // handleBackPressed gets the press first, so a fullscreen player returns to portrait
        // without closing the activity.
        if (handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Leaves landscape fullscreen first; returns true when the back press was consumed.
     */
    public boolean handleBackPressed() {
        // Landscape here means resolveByClick switched to fullscreen, and clicking the button
        // again takes the same path back to portrait.
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (videoPlayer != null) {
                videoPlayer.getFullscreenButton().performClick();
                return true;
            }
        }

        // Callbacks are cleared before the activity finishes, so later player events call no
        // listener on it.
        Optional.ofNullable(videoPlayer).ifPresent(it -> {
            it.setVideoAllCallBack(null);
        });
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops every player held by the shared GSY manager, then detaches the orientation
        // listener if setup ever ran.
        GSYVideoManager.releaseAllVideos();
        Optional.ofNullable(orientationUtils).ifPresent(OrientationUtils::releaseListener);
    }
}
