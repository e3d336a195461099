/*
 * Declares the single view field of the recognizer dialog layout, a RecognizerView, plus static
 * factories that inflate that layout or bind an existing view to it through ViewDataBinding.
 * Factories without a component argument use the default DataBindingComponent and forward to the
 * deprecated overloads that take one.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

import io.rong.recognizer.RecognizerView;

public abstract class DialogRecognizerBinding extends ViewDataBinding {
  @NonNull
  public final RecognizerView recognizerView;

  /**
   * Set once, by a subclass that has located the RecognizerView in the inflated layout.
   */
  protected DialogRecognizerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecognizerView recognizerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recognizerView = recognizerView;
  }

  @NonNull
  public static DialogRecognizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRecognizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lives in R.layout, and all three lookups in this class must name the same
    // layout.
    return ViewDataBinding.<DialogRecognizerBinding>inflateInternal(inflater, R.layout.dialog_recognizer, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRecognizerBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the overload that inflates with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRecognizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRecognizerBinding>inflateInternal(inflater, R.layout.dialog_recognizer, null, false, component);
  }

  public static DialogRecognizerBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout; the two-argument form casts the result to
    // this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRecognizerBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogRecognizerBinding)bind(component, view, R.layout.dialog_recognizer);
  }
}
