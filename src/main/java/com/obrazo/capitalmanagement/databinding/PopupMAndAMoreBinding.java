/*
 * Declares the views of the popup_m_and_a_more layout that callers reach directly: a BubbleView
 * and five TextViews (accounting, brokerage, evaluate, lawyer and leaning-law entries). It also
 * gives the static inflate and bind paths that build a concrete binding from that layout. The
 * component-less overloads fetch DataBindingUtil's default component and forward to the deprecated
 * ones. Those call inflateInternal, or bind with the layout id.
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

public abstract class PopupMAndAMoreBinding extends ViewDataBinding {
  @NonNull
  public final BubbleView bubbleView;

  @NonNull
  public final TextView tvAccounting;

  @NonNull
  public final TextView tvBrokerage;

  @NonNull
  public final TextView tvEvaluate;

  @NonNull
  public final TextView tvLawyer;

  @NonNull
  public final TextView tvLeaningLaw;

  /**
   * Parameters run in field-name order, not in layout slot order, so the subclass must match each
   * view to its name by slot rather than by position.
   */
  protected PopupMAndAMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BubbleView bubbleView, TextView tvAccounting, TextView tvBrokerage, TextView tvEvaluate,
      TextView tvLawyer, TextView tvLeaningLaw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubbleView = bubbleView;
    this.tvAccounting = tvAccounting;
    this.tvBrokerage = tvBrokerage;
    this.tvEvaluate = tvEvaluate;
    this.tvLawyer = tvLawyer;
    this.tvLeaningLaw = tvLeaningLaw;
  }

  @NonNull
  public static PopupMAndAMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree is added to root or root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupMAndAMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which binding type inflateInternal produces, which is what makes the
    // generic type argument valid.
    return ViewDataBinding.<PopupMAndAMoreBinding>inflateInternal(inflater, R.layout.popup_m_and_a_more, root, attachToRoot, component);
  }

  @NonNull
  public static PopupMAndAMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so attachToRoot is false and the caller places the returned root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupMAndAMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupMAndAMoreBinding>inflateInternal(inflater, R.layout.popup_m_and_a_more, null, false, component);
  }

  public static PopupMAndAMoreBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupMAndAMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is sound only when the view came from popup_m_and_a_more.
    return (PopupMAndAMoreBinding)bind(component, view, R.layout.popup_m_and_a_more);
  }
}
