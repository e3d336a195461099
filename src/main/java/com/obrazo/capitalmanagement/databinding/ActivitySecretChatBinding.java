/*
 * Declares the conversation list container, the included title bar binding and the presenter
 * variable of the activity_secret_chat layout. The setter is left to a subclass, which stores the
 * presenter, marks it dirty and hands it to the title bar on the next rebind. Every inflate and
 * bind overload reaches ViewDataBinding with this layout id, using DataBindingUtil's default
 * component when none is given.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

/**
 * Secret chat list screen: the included title bar, which gets the presenter, and the container of the
 * conversation list.
 */
public abstract class ActivitySecretChatBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flConversationlist;

  /**
   * A binding of the included title bar layout, not a view. It gets this screen's presenter.
   */
  @NonNull
  public final CommonTitleBarBinding titleBar;

  /**
   * Null until setPresenter runs. After that, getPresenter returns the last value set.
   */
  @Bindable
  protected ClickPresenter mPresenter;

  protected ActivitySecretChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flConversationlist,
      CommonTitleBarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flConversationlist = flConversationlist;
    this.titleBar = titleBar;
  }

  /**
   * Only records the presenter and schedules a rebind. The title bar receives it when the bindings
   * execute.
   */
  public abstract void setPresenter(@Nullable ClickPresenter presenter);

  @Nullable
  public ClickPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivitySecretChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySecretChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySecretChatBinding>inflateInternal(inflater, R.layout.activity_secret_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySecretChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySecretChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is not attached to any view group.
    return ViewDataBinding.<ActivitySecretChatBinding>inflateInternal(inflater, R.layout.activity_secret_chat, null, false, component);
  }

  public static ActivitySecretChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySecretChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of an activity_secret_chat layout.
    return (ActivitySecretChatBinding)bind(component, view, R.layout.activity_secret_chat);
  }
}
