/*
 * Exposes the two text views of the header_search_result_title layout as typed final fields and
 * creates or wraps that layout through the data binding library. The constructor stores the views
 * it is given. The inflate overloads reach inflateInternal with
 * R.layout.header_search_result_title, and the bind overloads cast the binding built for an
 * existing view. Overloads lacking a component argument use DataBindingUtil.getDefaultComponent().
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

/**
 * Title row of a group of search results, with its "more" link.
 */
public abstract class HeaderSearchResultTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvHeaderMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * The order of the views is fixed: tvHeaderMore comes before tvTitle, and a subclass must pass
   * them in that order.
   */
  protected HeaderSearchResultTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvHeaderMore,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHeaderMore = tvHeaderMore;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static HeaderSearchResultTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSearchResultTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderSearchResultTitleBinding>inflateInternal(inflater, R.layout.header_search_result_title, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderSearchResultTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSearchResultTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is returned unattached and without container
    // layout parameters.
    return ViewDataBinding.<HeaderSearchResultTitleBinding>inflateInternal(inflater, R.layout.header_search_result_title, null, false, component);
  }

  public static HeaderSearchResultTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderSearchResultTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a header_search_result_title layout, whose id picks the
    // binding that is built.
    return (HeaderSearchResultTitleBinding)bind(component, view, R.layout.header_search_result_title);
  }
}
