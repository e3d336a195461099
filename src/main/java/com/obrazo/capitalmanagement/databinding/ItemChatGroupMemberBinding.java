/*
 * Typed handle for a group member row: a checkbox, an avatar and a nickname view, plus a bindable
 * SelectionGroupMemberBean item. setItem is left to the subclass, which stores the item and
 * schedules a rebind. getItem returns whatever was stored last. The static inflate and bind
 * overloads create the binding, and the short ones pass DataBindingUtil's default component.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.network.model.SelectionGroupMemberBean;

public abstract class ItemChatGroupMemberBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final TextView tvNickname;

  @Bindable
  protected SelectionGroupMemberBean mItem;

  protected ItemChatGroupMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbCheck, SimpleDraweeView sdvAvatar, TextView tvNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCheck = cbCheck;
    this.sdvAvatar = sdvAvatar;
    this.tvNickname = tvNickname;
  }

  /**
   * The implementation stores the item, marks it dirty and requests a rebind; the views change
   * only when that bind runs.
   */
  public abstract void setItem(@Nullable SelectionGroupMemberBean item);

  /**
   * Null until setItem is first called, or after setItem(null).
   */
  @Nullable
  public SelectionGroupMemberBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemChatGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.item_chat_group_member is the layout that every inflate and bind overload
    // resolves.
    return ViewDataBinding.<ItemChatGroupMemberBinding>inflateInternal(inflater, R.layout.item_chat_group_member, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static ItemChatGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChatGroupMemberBinding>inflateInternal(inflater, R.layout.item_chat_group_member, null, false, component);
  }

  /**
   * The view has to be the root of an item_chat_group_member layout.
   */
  public static ItemChatGroupMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatGroupMemberBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChatGroupMemberBinding)bind(component, view, R.layout.item_chat_group_member);
  }
}
