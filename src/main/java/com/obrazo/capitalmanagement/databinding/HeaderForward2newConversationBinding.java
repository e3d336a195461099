/*
 * Abstract binding for the header_forward2new_conversation layout, holding one TextView and a
 * bindable ClickPresenter variable. Each static inflate and bind overload ends in inflateInternal
 * or bind with that layout id, using the default binding component unless one is passed in. The
 * subclass supplies setPresenter and the binding logic.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

public abstract class HeaderForward2newConversationBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCreate;

  @Bindable
  protected ClickPresenter mPresenter;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The view arrives
   * already located from the subclass's bindings array.
   */
  protected HeaderForward2newConversationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCreate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCreate = tvCreate;
  }

  /**
   * An implementation must store the presenter, mark it dirty and request a rebind.
   */
  public abstract void setPresenter(@Nullable ClickPresenter presenter);

  @Nullable
  public ClickPresenter getPresenter() {
    // Returns null until a presenter has been set.
    return mPresenter;
  }

  @NonNull
  public static HeaderForward2newConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderForward2newConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater: when attachToRoot is false, root only supplies
    // layout parameters.
    return ViewDataBinding.<HeaderForward2newConversationBinding>inflateInternal(inflater, R.layout.header_forward2new_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderForward2newConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderForward2newConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the view stays detached.
    return ViewDataBinding.<HeaderForward2newConversationBinding>inflateInternal(inflater, R.layout.header_forward2new_conversation, null, false, component);
  }

  public static HeaderForward2newConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderForward2newConversationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from header_forward2new_conversation.
    return (HeaderForward2newConversationBinding)bind(component, view, R.layout.header_forward2new_conversation);
  }
}
