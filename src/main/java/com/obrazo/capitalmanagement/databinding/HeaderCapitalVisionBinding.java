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
 * Binding for header_capital_vision, which binds no views and no variables; it carries only the root.
 */
public abstract class HeaderCapitalVisionBinding extends ViewDataBinding {
  protected HeaderCapitalVisionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HeaderCapitalVisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderCapitalVisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderCapitalVisionBinding>inflateInternal(inflater, R.layout.header_capital_vision, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderCapitalVisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderCapitalVisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderCapitalVisionBinding>inflateInternal(inflater, R.layout.header_capital_vision, null, false, component);
  }

  public static HeaderCapitalVisionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderCapitalVisionBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderCapitalVisionBinding)bind(component, view, R.layout.header_capital_vision);
  }
}
