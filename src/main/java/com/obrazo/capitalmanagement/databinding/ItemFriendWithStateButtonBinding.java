/*
 * Holds typed references to the eight views of a person row and provides the static ways to obtain
 * one. The inflate overloads all end in inflateInternal with
 * R.layout.item_friend_with_state_button, and bind wraps a view already inflated from that layout.
 * The class declares no bindable variables, so the views are reached through the public final
 * fields. Overloads that take no component use DataBindingUtil's default one, and the protected
 * constructor receives the views from the concrete subclass.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;

/**
 * A person row with avatar, badges, a brief line and a state button (add, applied, accept).
 */
public abstract class ItemFriendWithStateButtonBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so the field accepts whatever view class the layout uses for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivCertification;

  @NonNull
  public final ImageView ivExpert;

  @NonNull
  public final ImageView ivVip;

  /**
   * A SimpleDraweeView from the Fresco library rather than a plain ImageView.
   */
  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvBrief;

  @NonNull
  public final TextView tvName;

  /**
   * Parameters are in alphabetical order of field name, and the subclass casts each one from its
   * mapped slot.
   */
  protected ItemFriendWithStateButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider,
      ImageView ivCertification,
      ImageView ivExpert,
      ImageView ivVip,
      SimpleDraweeView sdvAvatar,
      TextView tvAction,
      TextView tvBrief,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivCertification = ivCertification;
    this.ivExpert = ivExpert;
    this.ivVip = ivVip;
    this.sdvAvatar = sdvAvatar;
    this.tvAction = tvAction;
    this.tvBrief = tvBrief;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemFriendWithStateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFriendWithStateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the row under root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<ItemFriendWithStateButtonBinding>inflateInternal(inflater, R.layout.item_friend_with_state_button, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFriendWithStateButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFriendWithStateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root itself,
    // as a list adapter would.
    return ViewDataBinding.<ItemFriendWithStateButtonBinding>inflateInternal(inflater, R.layout.item_friend_with_state_button, null, false, component);
  }

  public static ItemFriendWithStateButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFriendWithStateButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of item_friend_with_state_button.
    return (ItemFriendWithStateButtonBinding)bind(component, view, R.layout.item_friend_with_state_button);
  }
}
