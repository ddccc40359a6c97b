/*
 * Gives typed access to eight views of the invite-friend layout as final fields, among them a back
 * icon, several text views, an avatar, a QR code image and the root RelativeLayout. The static
 * inflate methods create the layout and return its binding, while bind wraps a view that already
 * holds it. The concrete subclass finds the views and passes them to the constructor, so the
 * binding only exposes views and sets no values on them.
 */
package com.pellatra.green.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pellatra.green.R;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("unchecked")
public abstract class ActivityInviteFriendBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView imgQrcode;

  @NonNull
  public final TextView inviteFriendSave;

  @NonNull
  public final TextView inviteFriendTitle;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final TextView userInviteCode;

  @NonNull
  public final TextView userNickname;

  /**
   * Each field is set once from the matching argument, so a subclass must pass the views in
   * exactly this order.
   */
  protected ActivityInviteFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconBack, ImageView imgQrcode, TextView inviteFriendSave,
      TextView inviteFriendTitle, RelativeLayout rlLayout, CircleImageView userAvatar,
      TextView userInviteCode, TextView userNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconBack = iconBack;
    this.imgQrcode = imgQrcode;
    this.inviteFriendSave = inviteFriendSave;
    this.inviteFriendTitle = inviteFriendTitle;
    this.rlLayout = rlLayout;
    this.userAvatar = userAvatar;
    this.userInviteCode = userInviteCode;
    this.userNickname = userNickname;
  }

  /**
   * Uses the app's default binding component and delegates to the four-argument version.
   */
  @NonNull
  public static ActivityInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_invite_friend, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the invite-friend layout into root, attaching it only when attachToRoot is true,
    // and returns the binding for the new views.
    return ViewDataBinding.<ActivityInviteFriendBinding>inflateInternal(inflater, R.layout.activity_invite_friend, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root view is attached nowhere.
   */
  @NonNull
  public static ActivityInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_invite_friend, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInviteFriendBinding>inflateInternal(inflater, R.layout.activity_invite_friend, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating one; the layout id passed along selects this
   * binding type, so the view should be the root of that layout.
   */
  public static ActivityInviteFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityInviteFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result from the binder registered for the invite-friend layout.
    return (ActivityInviteFriendBinding)bind(component, view, R.layout.activity_invite_friend);
  }
}
