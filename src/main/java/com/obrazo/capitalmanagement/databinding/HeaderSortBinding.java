/*
 * Holds typed references to the sort bar's RadioGroup and its three RadioButtons, and provides the
 * static ways to get an instance. Every inflate overload ends in inflateInternal with
 * R.layout.header_sort, and bind wraps a view that was already inflated from that layout.
 * Overloads that take no component fill in DataBindingUtil's default one, and the concrete
 * subclass supplies the views through the protected constructor.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

/**
 * Sort bar above a list: a radio group with the newest, recommended and hot choices.
 */
public abstract class HeaderSortBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbHot;

  @NonNull
  public final RadioButton rbNewest;

  @NonNull
  public final RadioButton rbRecommend;

  @NonNull
  public final RadioGroup rgSort;

  /**
   * Only subclasses call this, passing views already cast from the mapped layout. _localFieldCount
   * is the number of observable fields the subclass tracks.
   */
  protected HeaderSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbHot,
      RadioButton rbNewest,
      RadioButton rbRecommend,
      RadioGroup rgSort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbHot = rbHot;
    this.rbNewest = rbNewest;
    this.rbRecommend = rbRecommend;
    this.rgSort = rgSort;
  }

  @NonNull
  public static HeaderSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component. When attachToRoot is true
    // the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderSortBinding>inflateInternal(inflater, R.layout.header_sort, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument component overload, with DataBindingUtil's default component filled
    // in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // itself.
    return ViewDataBinding.<HeaderSortBinding>inflateInternal(inflater, R.layout.header_sort, null, false, component);
  }

  public static HeaderSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderSortBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a header_sort layout, because the cast relies on bind returning
    // the binding made for that layout id.
    return (HeaderSortBinding)bind(component, view, R.layout.header_sort);
  }
}
