/*
 * Declares the binding surface for the item_photo_view layout: the photo view field, a String item
 * and a ClickPresenter, each with a getter and an abstract setter. The static inflate methods
 * create a view from that layout and return its binding, while bind attaches a binding to a view
 * that already exists. Both go through ViewDataBinding keyed by the layout resource, and the
 * overloads without a component use the default DataBindingComponent.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.obrazo.capitalmanagement.custom.StandardPhotoDraweeView;

public abstract class ItemPhotoViewBinding extends ViewDataBinding {
  @NonNull
  public final StandardPhotoDraweeView pdvPhoto;

  @Bindable
  protected String mItem;

  @Bindable
  protected ClickPresenter mPresenter;

  protected ItemPhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StandardPhotoDraweeView pdvPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pdvPhoto = pdvPhoto;
  }

  public abstract void setItem(@Nullable String Item);

  @Nullable
  public String getItem() {
    return mItem;
  }

  public abstract void setPresenter(@Nullable ClickPresenter Presenter);

  @Nullable
  public ClickPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * With attachToRoot true the new view is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPhotoViewBinding>inflateInternal(inflater, R.layout.item_photo_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view is inflated detached and gets no parent layout parameters.
    return ViewDataBinding.<ItemPhotoViewBinding>inflateInternal(inflater, R.layout.item_photo_view, null, false, component);
  }

  public static ItemPhotoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPhotoViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by item_photo_view, so the view must come from that layout for the cast
    // to hold.
    return (ItemPhotoViewBinding)bind(component, view, R.layout.item_photo_view);
  }
}
