/*
 * Typed view binding for the tio_video_player_activity layout, exposing its save text view and its
 * GSYVideoPlayer view as final fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. The bind overloads cast the result of the
 * base bind for a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it.
 */
package com.pellatra.green.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pellatra.green.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public abstract class TioVideoPlayerActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView save;

  @NonNull
  public final StandardGSYVideoPlayer videoPlayer;

  /**
   * Receives the save and player views from the caller and keeps them in final fields, while the
   * base constructor keeps the root view and the local field count.
   */
  protected TioVideoPlayerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView save, StandardGSYVideoPlayer videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.save = save;
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public static TioVideoPlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioVideoPlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a hierarchy that has no parent, so the caller
    // must add getRoot() to a container or set it as content.
    return ViewDataBinding.<TioVideoPlayerActivityBinding>inflateInternal(inflater, R.layout.tio_video_player_activity, null, false, component);
  }

  @NonNull
  public static TioVideoPlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioVideoPlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a root and attachToRoot true, the inflated layout is added to that root; with false,
    // the root only supplies layout parameters.
    return ViewDataBinding.<TioVideoPlayerActivityBinding>inflateInternal(inflater, R.layout.tio_video_player_activity, root, attachToRoot, component);
  }

  public static TioVideoPlayerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TioVideoPlayerActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a tio_video_player_activity hierarchy, since that
    // layout id is what the base bind receives.
    return (TioVideoPlayerActivityBinding)bind(component, view, R.layout.tio_video_player_activity);
  }
}
