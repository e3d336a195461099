/*
 * Declares the views of the activity_photo_video_list layout, including the included title bar as
 * its own CommonTitleBarBinding. Static inflate and bind factories create or attach the binding
 * for that layout. It has no bindable variables; the concrete subclass supplies the views through
 * the constructor.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrazo.capitalmanagement.R;

public abstract class ActivityPhotoVideoListBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvMedia;

  /**
   * A nested binding for the included title bar rather than a plain view.
   */
  @NonNull
  public final CommonTitleBarBinding titleBar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Subclasses pass the views in the order their bindings array assigns them.
   */
  protected ActivityPhotoVideoListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progress, RecyclerView rvMedia,
      CommonTitleBarBinding titleBar, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.rvMedia = rvMedia;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static ActivityPhotoVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component held by DataBindingUtil as the default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhotoVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached; the caller places the root view.
    return ViewDataBinding.<ActivityPhotoVideoListBinding>inflateInternal(inflater, R.layout.activity_photo_video_list, null, false, component);
  }

  @NonNull
  public static ActivityPhotoVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhotoVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root.
    return ViewDataBinding.<ActivityPhotoVideoListBinding>inflateInternal(inflater, R.layout.activity_photo_video_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotoVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhotoVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view that is the root of activity_photo_video_list.
    return (ActivityPhotoVideoListBinding)bind(component, view, R.layout.activity_photo_video_list);
  }
}
