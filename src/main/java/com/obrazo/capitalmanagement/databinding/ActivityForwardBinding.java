/*
 * Declares the typed handle for the forward screen's layout: a frame for the conversation list,
 * the included title bar binding, an empty-state text and a bindable presenter. The static inflate
 * and bind methods all end in ViewDataBinding with the activity_forward layout, and they use the
 * default binding component when none is given. A subclass supplies setPresenter and the view
 * wiring.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

public abstract class ActivityForwardBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flConversationlist;

  @NonNull
  public final CommonTitleBarBinding titleBar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Read by getPresenter; subclasses write it in setPresenter.
   */
  @Bindable
  protected ClickPresenter mPresenter;

  /**
   * Subclasses pass in views already found in the inflated layout; this constructor only stores
   * them.
   */
  protected ActivityForwardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flConversationlist, CommonTitleBarBinding titleBar, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flConversationlist = flConversationlist;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
  }

  public abstract void setPresenter(@Nullable ClickPresenter Presenter);

  @Nullable
  public ClickPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Inflates with no parent, using the default component.
   */
  @NonNull
  public static ActivityForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityForwardBinding>inflateInternal(inflater, R.layout.activity_forward, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityForwardBinding>inflateInternal(inflater, R.layout.activity_forward, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the cast assumes it came from activity_forward.
   */
  public static ActivityForwardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForwardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityForwardBinding)bind(component, view, R.layout.activity_forward);
  }
}
