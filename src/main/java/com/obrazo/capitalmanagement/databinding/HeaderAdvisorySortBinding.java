/*
 * Exposes the views of the header_advisory_sort layout as typed final fields: a RadioGroup, two
 * RadioButtons and two TextViews. Static inflate and bind overloads without a component fetch
 * DataBindingUtil's default component and forward to those that take one, which pass the
 * header_advisory_sort layout id to ViewDataBinding. The views arrive through the protected
 * constructor from a subclass; this class holds no variables or listeners.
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

public abstract class HeaderAdvisorySortBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbNewest;

  @NonNull
  public final RadioButton rbRecommend;

  @NonNull
  public final RadioGroup rgSort;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvAsk;

  /**
   * Parameters arrive in alphabetical field order, and a subclass must pass its views in exactly
   * this order.
   */
  protected HeaderAdvisorySortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbNewest, RadioButton rbRecommend, RadioGroup rgSort, TextView tvAnswer,
      TextView tvAsk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbNewest = rbNewest;
    this.rbRecommend = rbRecommend;
    this.rgSort = rgSort;
    this.tvAnswer = tvAnswer;
    this.tvAsk = tvAsk;
  }

  @NonNull
  public static HeaderAdvisorySortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root, as LayoutInflater does;
    // otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.header_advisory_sort, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static HeaderAdvisorySortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderAdvisorySortBinding>inflateInternal(inflater, R.layout.header_advisory_sort, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderAdvisorySortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.header_advisory_sort, null, false, component)
   */
  @NonNull
  @Deprecated
  public static HeaderAdvisorySortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place getRoot() itself.
    return ViewDataBinding.<HeaderAdvisorySortBinding>inflateInternal(inflater, R.layout.header_advisory_sort, null, false, component);
  }

  public static HeaderAdvisorySortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static HeaderAdvisorySortBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is mapped against header_advisory_sort and the result is cast to this type.
    return (HeaderAdvisorySortBinding)bind(component, view, R.layout.header_advisory_sort);
  }
}
