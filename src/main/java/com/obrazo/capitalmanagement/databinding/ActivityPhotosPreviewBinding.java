/*
 * Holds the three views of the activity_photos_preview layout as final fields that a subclass
 * fills in its constructor. Each inflate overload reaches ViewDataBinding.inflateInternal with
 * that layout id, and each bind overload reaches ViewDataBinding.bind. The overloads without a
 * component pass DataBindingUtil's default component.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.obrazo.capitalmanagement.R;

/**
 * Views of activity_photos_preview: the drag-to-close root, the container that follows the drag,
 * and the pager of photos.
 */
public abstract class ActivityPhotosPreviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ViewPager2 vpPhoto;

  /**
   * The local field count tells ViewDataBinding how many observable fields the subclass watches.
   */
  protected ActivityPhotosPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer,
      FrameLayout flRoot,
      ViewPager2 vpPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.flRoot = flRoot;
    this.vpPhoto = vpPhoto;
  }

  @NonNull
  public static ActivityPhotosPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotosPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhotosPreviewBinding>inflateInternal(inflater, R.layout.activity_photos_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotosPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotosPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ActivityPhotosPreviewBinding>inflateInternal(inflater, R.layout.activity_photos_preview, null, false, component);
  }

  public static ActivityPhotosPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhotosPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of an activity_photos_preview layout.
    return (ActivityPhotosPreviewBinding)bind(component, view, R.layout.activity_photos_preview);
  }
}
