/*
 * Declares the views of the popup_plan_amount_hint layout, a BubbleView and a hint TextView, and
 * the static factories that turn the layout or an inflated view into a binding. The inflate
 * overloads end in inflateInternal with that layout id. The bind overloads wrap an existing view.
 * Overloads without a component use DataBindingUtil's default one and forward to the deprecated
 * forms.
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

import pw.xiaohaozi.bubbleview.BubbleView;

public abstract class PopupPlanAmountHintBinding extends ViewDataBinding {
  @NonNull
  public final BubbleView bubbleView;

  @NonNull
  public final TextView tvHint;

  /**
   * The subclass passes 0 for _localFieldCount, so no observable fields are tracked.
   */
  protected PopupPlanAmountHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BubbleView bubbleView, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubbleView = bubbleView;
    this.tvHint = tvHint;
  }

  @NonNull
  public static PopupPlanAmountHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the result under root; with false, root only lends its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupPlanAmountHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupPlanAmountHintBinding>inflateInternal(inflater, R.layout.popup_plan_amount_hint, root, attachToRoot, component);
  }

  @NonNull
  public static PopupPlanAmountHintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the returned root stays detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupPlanAmountHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With null and false, inflateInternal builds a standalone tree of popup_plan_amount_hint.
    return ViewDataBinding.<PopupPlanAmountHintBinding>inflateInternal(inflater, R.layout.popup_plan_amount_hint, null, false, component);
  }

  public static PopupPlanAmountHintBinding bind(@NonNull View view) {
    // Wraps an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupPlanAmountHintBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view belonging to popup_plan_amount_hint.
    return (PopupPlanAmountHintBinding)bind(component, view, R.layout.popup_plan_amount_hint);
  }
}
