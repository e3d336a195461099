/*
 * Supplies the entry points for the item_chat_user_remove layout: four inflate overloads that all
 * reach inflateInternal with that layout id, and two bind overloads for a view already inflated
 * from it. Overloads without a component use DataBindingUtil's default one. The protected
 * constructor is only for the concrete subclass.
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

/**
 * Binding for a layout with no bound views and no variables; it carries only the root view.
 */
public abstract class ItemChatUserRemoveBinding extends ViewDataBinding {
  /**
   * Only the root and the local field count are passed up, because no child views are held.
   */
  protected ItemChatUserRemoveBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemChatUserRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatUserRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the new root. The root is added to root only when attachToRoot is
    // true.
    return ViewDataBinding.<ItemChatUserRemoveBinding>inflateInternal(inflater, R.layout.item_chat_user_remove, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatUserRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatUserRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated detached and with no parent.
    return ViewDataBinding.<ItemChatUserRemoveBinding>inflateInternal(inflater, R.layout.item_chat_user_remove, null, false, component);
  }

  public static ItemChatUserRemoveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatUserRemoveBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of item_chat_user_remove for the cast to match.
    return (ItemChatUserRemoveBinding)bind(component, view, R.layout.item_chat_user_remove);
  }
}
