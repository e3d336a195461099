/*
 * Typed handle for the subscription sort header layout. It exposes three radio buttons, their
 * radio group and a filter text view as final fields, which the subclass fills from its binding
 * array. Every inflate and bind overload resolves to R.layout.header_subscription_sort, and the
 * short forms pass DataBindingUtil's default component to the longer ones.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

public abstract class HeaderSubscriptionSortBinding extends ViewDataBinding {
  public final RadioButton rbDecrease;

  public final RadioButton rbIncrease;

  public final RadioButton rbNewest;

  public final RadioGroup rgSort;

  public final TextView tvFilter;

  /**
   * The local field count tells the base class how many observable fields to track; the subclass
   * passes 0.
   */
  protected HeaderSubscriptionSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbDecrease, RadioButton rbIncrease, RadioButton rbNewest, RadioGroup rgSort,
      TextView tvFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbDecrease = rbDecrease;
    this.rbIncrease = rbIncrease;
    this.rbNewest = rbNewest;
    this.rgSort = rgSort;
    this.tvFilter = tvFilter;
  }

  /**
   * When attachToRoot is false the parent only supplies layout parameters and the view is not
   * added to it.
   */
  @NonNull
  public static HeaderSubscriptionSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderSubscriptionSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderSubscriptionSortBinding>inflateInternal(inflater, R.layout.header_subscription_sort, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static HeaderSubscriptionSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderSubscriptionSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderSubscriptionSortBinding>inflateInternal(inflater, R.layout.header_subscription_sort, null, false, component);
  }

  /**
   * The view has to be the root of a header_subscription_sort layout for this lookup to give a
   * binding of this type.
   */
  public static HeaderSubscriptionSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderSubscriptionSortBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderSubscriptionSortBinding)bind(component, view, R.layout.header_subscription_sort);
  }
}
