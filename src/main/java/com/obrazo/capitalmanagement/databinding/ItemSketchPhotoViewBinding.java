/*
 * Gives typed access to the item_sketch_photo_view layout through static factories. The inflate
 * methods build the view tree and its binding in one step, and the bind methods wrap a tree that
 * already exists. Each overload without a component fills in DataBindingUtil.getDefaultComponent()
 * before delegating, so all of them reach inflateInternal or ViewDataBinding.bind with this layout
 * id.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

/**
 * Binding for item_sketch_photo_view, which binds no views and no variables; it carries only the
 * root.
 */
public abstract class ItemSketchPhotoViewBinding extends ViewDataBinding {
  /**
   * With no exposed views, construction only passes the component, the root and the observed-field
   * count up to ViewDataBinding.
   */
  protected ItemSketchPhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemSketchPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Following LayoutInflater rules, true with a non-null root attaches the view to root. False
    // uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSketchPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSketchPhotoViewBinding>inflateInternal(inflater, R.layout.item_sketch_photo_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSketchPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSketchPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is created detached and without parent layout
    // parameters.
    return ViewDataBinding.<ItemSketchPhotoViewBinding>inflateInternal(inflater, R.layout.item_sketch_photo_view, null, false, component);
  }

  public static ItemSketchPhotoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSketchPhotoViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from item_sketch_photo_view, or the binding found for the
    // layout id will not match this type.
    return (ItemSketchPhotoViewBinding)bind(component, view, R.layout.item_sketch_photo_view);
  }
}
