/*
 * Gives typed access to ten views of the sign-in layout as final fields, among them a status bar
 * holder, a title bar, several text views, two linear layouts and a recycler view. The static
 * inflate methods create the layout and return its binding, while bind wraps a view that already
 * holds it. The concrete subclass finds the views and passes them to the constructor, so the
 * binding only exposes views and sets no values on them.
 */
package com.pellatra.green.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.R;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;

@SuppressWarnings("unchecked")
public abstract class ActivitySignInBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSignIn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rlSign;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TitleBarLayout titlebar;

  @NonNull
  public final TextView tvContinuousSignDay;

  @NonNull
  public final TextView tvSignToday;

  @NonNull
  public final TextView tvSumFen;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab2;

  /**
   * Each field is set once from the matching argument, so a subclass must pass the ten views in
   * exactly this order.
   */
  protected ActivitySignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llSignIn, RecyclerView recyclerView, LinearLayout rlSign,
      FrameLayout statusBar, TitleBarLayout titlebar, TextView tvContinuousSignDay,
      TextView tvSignToday, TextView tvSumFen, TextView tvTab1, TextView tvTab2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSignIn = llSignIn;
    this.recyclerView = recyclerView;
    this.rlSign = rlSign;
    this.statusBar = statusBar;
    this.titlebar = titlebar;
    this.tvContinuousSignDay = tvContinuousSignDay;
    this.tvSignToday = tvSignToday;
    this.tvSumFen = tvSumFen;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
  }

  /**
   * Uses the app's default binding component and delegates to the four-argument version.
   */
  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_sign_in, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the sign-in layout into root, attaching it only when attachToRoot is true, and
    // returns the binding for the new views.
    return ViewDataBinding.<ActivitySignInBinding>inflateInternal(inflater, R.layout.activity_sign_in, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root view is attached nowhere.
   */
  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_sign_in, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySignInBinding>inflateInternal(inflater, R.layout.activity_sign_in, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating one; the layout id passed along selects this
   * binding type, so the view should be the root of that layout.
   */
  public static ActivitySignInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySignInBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result from the binder registered for the sign-in layout.
    return (ActivitySignInBinding)bind(component, view, R.layout.activity_sign_in);
  }
}
