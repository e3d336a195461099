/*
 * Typed handle for the tab filter header layout. It exposes a MagicIndicator tab strip and a
 * filter text view as final fields, set once by the subclass constructor. Every inflate and bind
 * overload ends at R.layout.header_tab_filter, and the shorter forms fill in DataBindingUtil's
 * default component.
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

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class HeaderTabFilterBinding extends ViewDataBinding {
  public final MagicIndicator tab;

  public final TextView tvFilter;

  /**
   * The base class is set up first, then the two views are stored; the subclass passes a local
   * field count of 0.
   */
  protected HeaderTabFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator tab, TextView tvFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tab = tab;
    this.tvFilter = tvFilter;
  }

  /**
   * Delegates with the default component; the parent only supplies layout parameters unless
   * attachToRoot is true.
   */
  @NonNull
  public static HeaderTabFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderTabFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderTabFilterBinding>inflateInternal(inflater, R.layout.header_tab_filter, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static HeaderTabFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderTabFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderTabFilterBinding>inflateInternal(inflater, R.layout.header_tab_filter, null, false, component);
  }

  /**
   * The view has to be the root of a header_tab_filter layout to yield a binding of this type.
   */
  public static HeaderTabFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderTabFilterBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderTabFilterBinding)bind(component, view, R.layout.header_tab_filter);
  }
}
