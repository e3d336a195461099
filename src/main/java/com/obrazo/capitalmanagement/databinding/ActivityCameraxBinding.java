/*
 * Declares the typed binding for the activity_camerax layout and exposes its single camera view as
 * a final field. The inflate overloads either take a parent with an attach flag or inflate with no
 * parent. Each form without a component argument forwards DataBindingUtil's default component.
 * bind wraps a view that was already inflated from this layout, and a concrete subclass fills the
 * field from the mapped views.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hbzhou.open.flowcamera.CustomCameraView;
import com.obrazo.capitalmanagement.R;

public abstract class ActivityCameraxBinding extends ViewDataBinding {
  @NonNull
  public final CustomCameraView flowCamera;

  /**
   * The local field count goes to the base class, which sizes its tracking of observed fields from
   * it.
   */
  protected ActivityCameraxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomCameraView flowCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowCamera = flowCamera;
  }

  @NonNull
  public static ActivityCameraxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCameraxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<ActivityCameraxBinding>inflateInternal(inflater, R.layout.activity_camerax, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCameraxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root has no parent layout params and is not attached.
    return ViewDataBinding.<ActivityCameraxBinding>inflateInternal(inflater, R.layout.activity_camerax, null, false, component);
  }

  public static ActivityCameraxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraxBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this view and layout id; the cast relies on that
    // layout always producing this binding type.
    return (ActivityCameraxBinding)bind(component, view, R.layout.activity_camerax);
  }
}
