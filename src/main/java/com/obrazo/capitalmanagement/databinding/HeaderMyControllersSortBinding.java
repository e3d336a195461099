/*
 * Gives typed access to the header_my_controllers_sort layout through the data binding library.
 * Every inflate overload ends in inflateInternal with this layout's resource id, and each bind
 * overload wraps a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so a subclass does the work of
 * tracking and running bindings.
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
 * Binding for header_my_controllers_sort, which binds no views and no variables; it carries only
 * the root.
 */
public abstract class HeaderMyControllersSortBinding extends ViewDataBinding {
  /**
   * No view arguments are taken because the layout exposes no child views by id, so the parent
   * class keeps only the root.
   */
  protected HeaderMyControllersSortBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HeaderMyControllersSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderMyControllersSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderMyControllersSortBinding>inflateInternal(inflater, R.layout.header_my_controllers_sort, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderMyControllersSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderMyControllersSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderMyControllersSortBinding>inflateInternal(inflater, R.layout.header_my_controllers_sort, null, false, component);
  }

  public static HeaderMyControllersSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderMyControllersSortBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding the library builds for view, and the cast assumes view
    // was inflated from header_my_controllers_sort.
    return (HeaderMyControllersSortBinding)bind(component, view, R.layout.header_my_controllers_sort);
  }
}
