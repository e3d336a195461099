/*
 * Exposes the single CheckBox of the header_selection_text layout as a typed final field and
 * creates or wraps that layout through the data binding library. The inflate overloads call
 * inflateInternal with R.layout.header_selection_text. The bind overloads cast the binding built
 * for an existing view. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

/**
 * One selectable text row shown above a list.
 */
public abstract class HeaderSelectionTextBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbItem;

  /**
   * Only stores the CheckBox; a subclass finds it in the inflated tree and passes it in.
   */
  protected HeaderSelectionTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbItem = cbItem;
  }

  @NonNull
  public static HeaderSelectionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view joins root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSelectionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderSelectionTextBinding>inflateInternal(inflater, R.layout.header_selection_text, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderSelectionTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSelectionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches the returned root itself.
    return ViewDataBinding.<HeaderSelectionTextBinding>inflateInternal(inflater, R.layout.header_selection_text, null, false, component);
  }

  public static HeaderSelectionTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderSelectionTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a header_selection_text layout, because the layout id
    // decides which binding is created.
    return (HeaderSelectionTextBinding)bind(component, view, R.layout.header_selection_text);
  }
}
