/*
 * Binds the header_recyclerview_with_sort layout: a RecyclerView plus the sort bar layout nested
 * in it, exposed as a HeaderNewSortBinding rather than as separate view fields. inflate builds a
 * new tree and bind wraps one already inflated from this layout. Each overload reaches
 * ViewDataBinding with R.layout.header_recyclerview_with_sort, using DataBindingUtil's default
 * component when none is given.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrazo.capitalmanagement.R;

public abstract class HeaderRecyclerviewWithSortBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvContent;

  /**
   * A binding object in its own right, so the radio buttons and text view are reached through it,
   * as in sortBar.rgSort.
   */
  @NonNull
  public final HeaderNewSortBinding sortBar;

  /**
   * The sort bar's binding is passed in already made; this class only keeps it.
   */
  protected HeaderRecyclerviewWithSortBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvContent, HeaderNewSortBinding sortBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
    this.sortBar = sortBar;
  }

  /**
   * With attachToRoot false, root only lends layout parameters.
   */
  @NonNull
  public static HeaderRecyclerviewWithSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderRecyclerviewWithSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderRecyclerviewWithSortBinding>inflateInternal(inflater, R.layout.header_recyclerview_with_sort, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderRecyclerviewWithSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderRecyclerviewWithSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderRecyclerviewWithSortBinding>inflateInternal(inflater, R.layout.header_recyclerview_with_sort, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from this layout.
   */
  public static HeaderRecyclerviewWithSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderRecyclerviewWithSortBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (HeaderRecyclerviewWithSortBinding)bind(component, view, R.layout.header_recyclerview_with_sort);
  }
}
