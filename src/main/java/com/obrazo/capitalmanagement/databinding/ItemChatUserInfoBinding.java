/*
 * Exposes the avatar and name views of a chat member cell and the bindable UserInfo item they
 * show. setItem is abstract and left to the concrete subclass, while getItem only returns the
 * stored field. Every inflate overload ends in inflateInternal with R.layout.item_chat_user_info,
 * and bind wraps an existing root of that layout. Overloads without a component pass
 * DataBindingUtil's default one.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.db.entity.UserInfo;

/**
 * A member cell of the chat details grid: the avatar and the name, both bound from item.
 */
public abstract class ItemChatUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final TextView tvName;

  /**
   * Null until setItem stores a value. getItem reads it back.
   */
  @Bindable
  protected UserInfo mItem;

  /**
   * Subclasses pass in the avatar and name views, already cast from the mapped layout.
   */
  protected ItemChatUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView sdvAvatar,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sdvAvatar = sdvAvatar;
    this.tvName = tvName;
  }

  /**
   * Abstract so that a caller holding this base type can set the item without knowing the concrete
   * class.
   */
  public abstract void setItem(@Nullable UserInfo item);

  @Nullable
  public UserInfo getItem() {
    return mItem;
  }

  @NonNull
  public static ItemChatUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_chat_user_info under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ItemChatUserInfoBinding>inflateInternal(inflater, R.layout.item_chat_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the root is returned detached.
    return ViewDataBinding.<ItemChatUserInfoBinding>inflateInternal(inflater, R.layout.item_chat_user_info, null, false, component);
  }

  public static ItemChatUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of item_chat_user_info.
    return (ItemChatUserInfoBinding)bind(component, view, R.layout.item_chat_user_info);
  }
}
