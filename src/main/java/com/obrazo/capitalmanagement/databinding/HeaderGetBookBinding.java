/*
 * Abstract binding for the header_get_book layout, exposing two text views and no variables. Every
 * static inflate and bind overload resolves to R.layout.header_get_book, using the default binding
 * component when none is given. The subclass locates the views and passes them in.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

public abstract class HeaderGetBookBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalCount;

  /**
   * The views arrive already located by the subclass. The fields are final, so they stay fixed for
   * the life of the binding.
   */
  protected HeaderGetBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle, TextView tvTotalCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvTotalCount = tvTotalCount;
  }

  @NonNull
  public static HeaderGetBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderGetBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<HeaderGetBookBinding>inflateInternal(inflater, R.layout.header_get_book, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderGetBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderGetBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and left detached.
    return ViewDataBinding.<HeaderGetBookBinding>inflateInternal(inflater, R.layout.header_get_book, null, false, component);
  }

  public static HeaderGetBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderGetBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from header_get_book.
    return (HeaderGetBookBinding)bind(component, view, R.layout.header_get_book);
  }
}
