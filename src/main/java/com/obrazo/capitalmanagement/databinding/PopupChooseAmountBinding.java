/*
 * Gives typed access to popup_choose_amount and its single SuperGridView, gvAmount, with no
 * variables, so callers fill the grid themselves. The static methods inflate the layout or wrap a
 * view already inflated from it. Each overload without a component fills in
 * DataBindingUtil.getDefaultComponent() and delegates, ending in inflateInternal or
 * ViewDataBinding.bind with R.layout.popup_choose_amount.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivilin.ultra.custom.SuperGridView;
import com.obrazo.capitalmanagement.R;

/**
 * Popup with the grid of amounts to choose from.
 */
public abstract class PopupChooseAmountBinding extends ViewDataBinding {
  @NonNull
  public final SuperGridView gvAmount;

  /**
   * gvAmount comes in already resolved from the inflated tree. Because the field is final, it
   * stays the same grid for the life of the binding.
   */
  protected PopupChooseAmountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SuperGridView gvAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvAmount = gvAmount;
  }

  @NonNull
  public static PopupChooseAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the popup content is added to root. With false,
    // root only supplies layout parameters and the caller places the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupChooseAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupChooseAmountBinding>inflateInternal(inflater, R.layout.popup_choose_amount, root, attachToRoot, component);
  }

  @NonNull
  public static PopupChooseAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupChooseAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the content view is built detached and without parent
    // layout parameters.
    return ViewDataBinding.<PopupChooseAmountBinding>inflateInternal(inflater, R.layout.popup_choose_amount, null, false, component);
  }

  public static PopupChooseAmountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupChooseAmountBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from popup_choose_amount, or the binding found for that
    // layout id will not be of this type.
    return (PopupChooseAmountBinding)bind(component, view, R.layout.popup_choose_amount);
  }
}
