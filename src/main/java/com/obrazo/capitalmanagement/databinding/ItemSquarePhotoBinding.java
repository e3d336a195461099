/*
 * Gives typed access to the item_square_photo layout, either by inflating it or by wrapping a view
 * already inflated from it. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to their fuller forms, which end in
 * inflateInternal or ViewDataBinding.bind with R.layout.item_square_photo.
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
 * Binding for item_square_photo, which binds no views and no variables; it carries only the root.
 */
public abstract class ItemSquarePhotoBinding extends ViewDataBinding {
  /**
   * No views are exposed, so only the component, the root and the observed-field count are
   * forwarded to ViewDataBinding.
   */
  protected ItemSquarePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemSquarePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true with a non-null root adds the view to root. With false, root only supplies
    // layout parameters and the caller attaches the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSquarePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSquarePhotoBinding>inflateInternal(inflater, R.layout.item_square_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSquarePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSquarePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view without parent layout parameters.
    return ViewDataBinding.<ItemSquarePhotoBinding>inflateInternal(inflater, R.layout.item_square_photo, null, false, component);
  }

  public static ItemSquarePhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSquarePhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_square_photo inflation for this cast to succeed.
    return (ItemSquarePhotoBinding)bind(component, view, R.layout.item_square_photo);
  }
}
