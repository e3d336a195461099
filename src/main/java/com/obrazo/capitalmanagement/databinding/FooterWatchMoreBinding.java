/*
 * Exposes the two text views of the footer_watch_more layout as typed final fields and offers
 * static inflate and bind entry points for it. Overloads without a component look up
 * DataBindingUtil's default component and forward to the overloads that take one, which pass the
 * footer_watch_more layout id to ViewDataBinding. A subclass locates the views and supplies them
 * through the protected constructor.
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

public abstract class FooterWatchMoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvMore;

  /**
   * Parameter order is tvLoading then tvMore, and the subclass must pass the views in exactly that
   * order.
   */
  protected FooterWatchMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLoading, TextView tvMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLoading = tvLoading;
    this.tvMore = tvMore;
  }

  @NonNull
  public static FooterWatchMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.footer_watch_more, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FooterWatchMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FooterWatchMoreBinding>inflateInternal(inflater, R.layout.footer_watch_more, root, attachToRoot, component);
  }

  @NonNull
  public static FooterWatchMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.footer_watch_more, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FooterWatchMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller places the returned root
    // itself.
    return ViewDataBinding.<FooterWatchMoreBinding>inflateInternal(inflater, R.layout.footer_watch_more, null, false, component);
  }

  public static FooterWatchMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FooterWatchMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from footer_watch_more, casting the result to this type.
    return (FooterWatchMoreBinding)bind(component, view, R.layout.footer_watch_more);
  }
}
