/*
 * Gives the rc_item_take_order_message layout a binding type that has inflate and bind entry
 * points and no view fields. The overloads without a component forward with
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. Those pass the layout id to
 * ViewDataBinding, which picks the concrete subclass.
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
 * Binding for rc_item_take_order_message, which binds no views and no variables; it carries only
 * the root.
 */
public abstract class RcItemTakeOrderMessageBinding extends ViewDataBinding {
  /**
   * Passes everything straight to ViewDataBinding. With no view fields to assign, a subclass only
   * supplies the component, the root and its local field count.
   */
  protected RcItemTakeOrderMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RcItemTakeOrderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RcItemTakeOrderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RcItemTakeOrderMessageBinding>inflateInternal(inflater, R.layout.rc_item_take_order_message, root, attachToRoot, component);
  }

  @NonNull
  public static RcItemTakeOrderMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RcItemTakeOrderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attach false: the root comes back detached and is shown only after a caller
    // adds it to a container.
    return ViewDataBinding.<RcItemTakeOrderMessageBinding>inflateInternal(inflater, R.layout.rc_item_take_order_message, null, false, component);
  }

  public static RcItemTakeOrderMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RcItemTakeOrderMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (RcItemTakeOrderMessageBinding)bind(component, view, R.layout.rc_item_take_order_message);
  }
}
