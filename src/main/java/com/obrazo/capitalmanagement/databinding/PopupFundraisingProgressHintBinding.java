/*
 * Declares the typed view fields of the popup_fundraising_progress_hint layout, a BubbleView and a
 * hint TextView, and the static entry points that return a concrete binding for it. Every inflate
 * overload ends in inflateInternal with that layout id. The bind overloads wrap a view that is
 * already inflated. Overloads without a component argument pass DataBindingUtil's default
 * component, so the deprecated forms are needed only to supply a different one.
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

public abstract class PopupFundraisingProgressHintBinding extends ViewDataBinding {
  @NonNull
  public final BubbleView bubbleView;

  @NonNull
  public final TextView tvHint;

  /**
   * _localFieldCount is the number of observable fields ViewDataBinding tracks for this binding;
   * the concrete subclass passes 0.
   */
  protected PopupFundraisingProgressHintBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BubbleView bubbleView, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubbleView = bubbleView;
    this.tvHint = tvHint;
  }

  @NonNull
  public static PopupFundraisingProgressHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFundraisingProgressHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PopupFundraisingProgressHintBinding>inflateInternal(inflater, R.layout.popup_fundraising_progress_hint, root, attachToRoot, component);
  }

  @NonNull
  public static PopupFundraisingProgressHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToRoot false, so the caller must
    // add the returned root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFundraisingProgressHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the layout's root gets no layout parameters from a container.
    return ViewDataBinding.<PopupFundraisingProgressHintBinding>inflateInternal(inflater, R.layout.popup_fundraising_progress_hint, null, false, component);
  }

  public static PopupFundraisingProgressHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupFundraisingProgressHintBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that view was inflated from popup_fundraising_progress_hint, because the
    // layout id passed here selects the binding type.
    return (PopupFundraisingProgressHintBinding)bind(component, view, R.layout.popup_fundraising_progress_hint);
  }
}
