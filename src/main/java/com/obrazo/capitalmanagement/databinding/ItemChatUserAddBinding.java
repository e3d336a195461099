/*
 * Typed handle for the add-user chat item layout. It has no view fields or variables, so callers
 * use it only to inflate the layout or wrap an existing view and get its root. All inflate and
 * bind overloads end at R.layout.item_chat_user_add, with the shorter ones filling in
 * DataBindingUtil's default component.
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

public abstract class ItemChatUserAddBinding extends ViewDataBinding {
  /**
   * Passes the local field count straight to the base class, since no views or variables are
   * stored here.
   */
  protected ItemChatUserAddBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The parent only supplies layout parameters unless attachToRoot is true.
   */
  @NonNull
  public static ItemChatUserAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatUserAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatUserAddBinding>inflateInternal(inflater, R.layout.item_chat_user_add, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ItemChatUserAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatUserAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChatUserAddBinding>inflateInternal(inflater, R.layout.item_chat_user_add, null, false, component);
  }

  /**
   * The view has to be the root of an item_chat_user_add layout.
   */
  public static ItemChatUserAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatUserAddBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChatUserAddBinding)bind(component, view, R.layout.item_chat_user_add);
  }
}
