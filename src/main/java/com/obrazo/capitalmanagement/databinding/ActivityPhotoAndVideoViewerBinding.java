/*
 * Declares the views of the activity_photo_and_video_viewer layout and a ClickPresenter variable.
 * Static inflate and bind factories create or attach the concrete binding for that layout.
 * Subclasses fill the view fields through the constructor and implement setPresenter, which stores
 * mPresenter for getPresenter to return.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

import io.rong.imkit.widget.CircleProgressView;

public abstract class ActivityPhotoAndVideoViewerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flDownloadProgress;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageButton ibMore;

  @NonNull
  public final CircleProgressView rcSightProgress;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final ViewPager2 vpPhoto;

  /**
   * Written by the subclass's setPresenter and read back by getPresenter; null until a presenter
   * is supplied.
   */
  @Bindable
  protected ClickPresenter mPresenter;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The view arguments
   * arrive in the slot order decided by the subclass.
   */
  protected ActivityPhotoAndVideoViewerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flDownloadProgress, FrameLayout flRoot, ImageButton ibMore,
      CircleProgressView rcSightProgress, TextView tvCountDown, ViewPager2 vpPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flDownloadProgress = flDownloadProgress;
    this.flRoot = flRoot;
    this.ibMore = ibMore;
    this.rcSightProgress = rcSightProgress;
    this.tvCountDown = tvCountDown;
    this.vpPhoto = vpPhoto;
  }

  public abstract void setPresenter(@Nullable ClickPresenter presenter);

  @Nullable
  public ClickPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityPhotoAndVideoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever default component DataBindingUtil holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhotoAndVideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<ActivityPhotoAndVideoViewerBinding>inflateInternal(inflater, R.layout.activity_photo_and_video_viewer, null, false, component);
  }

  @NonNull
  public static ActivityPhotoAndVideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhotoAndVideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; the binding is returned either
    // way.
    return ViewDataBinding.<ActivityPhotoAndVideoViewerBinding>inflateInternal(inflater, R.layout.activity_photo_and_video_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotoAndVideoViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhotoAndVideoViewerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for the given view as the root of activity_photo_and_video_viewer and
    // casts it to this type.
    return (ActivityPhotoAndVideoViewerBinding)bind(component, view, R.layout.activity_photo_and_video_viewer);
  }
}
