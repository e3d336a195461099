/*
 * Holds typed references to the two views of view_press_to_recognizer and offers static inflate
 * and bind entry points. Each overload ends in ViewDataBinding.inflateInternal or bind with that
 * single layout id. The non-deprecated ones supply DataBindingUtil.getDefaultComponent() as the
 * component.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

/**
 * Hold-to-talk button: the microphone image and the hint text under it.
 */
public abstract class ViewPressToRecognizerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMicButton;

  @NonNull
  public final TextView tvText;

  /**
   * Both views are assigned only after the base constructor returns, so any code running inside
   * ViewDataBinding's constructor would still see these fields as null.
   */
  protected ViewPressToRecognizerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMicButton,
      TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMicButton = ivMicButton;
    this.tvText = tvText;
  }

  /**
   * Forwards with the default component. When attachToRoot is true, the new views are added to
   * root before the binding is returned.
   */
  @NonNull
  public static ViewPressToRecognizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPressToRecognizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPressToRecognizerBinding>inflateInternal(inflater, R.layout.view_press_to_recognizer, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPressToRecognizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPressToRecognizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPressToRecognizerBinding>inflateInternal(inflater, R.layout.view_press_to_recognizer, null, false, component);
  }

  /**
   * Binds an existing root of this layout with the default component, finding the two views by id
   * rather than inflating new ones.
   */
  public static ViewPressToRecognizerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPressToRecognizerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewPressToRecognizerBinding)bind(component, view, R.layout.view_press_to_recognizer);
  }
}
