/*
 * Holds typed references to the fourteen views of the common_communicate layout: a
 * SimpleDraweeView, image views, text views, a SimpleExpandableTextView, a SuperGridView, a
 * JZVideoPlayer and a LinearLayout. It also offers static inflate and bind entry points that
 * return the binding for that layout. The abstract class only stores views;
 * CommonCommunicateBindingImpl finds them in the inflated tree and passes them to the constructor.
 * It declares no bindable variables, so callers fill the views directly through the public fields.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.custom.JZVideoPlayer;
import com.obrazo.capitalmanagement.custom.SimpleExpandableTextView;
import com.brivilin.ultra.custom.SuperGridView;

public abstract class CommonCommunicateBinding extends ViewDataBinding {
  @NonNull
  public final SuperGridView gvPhotos;

  @NonNull
  public final ImageView ivCertificated;

  @NonNull
  public final ImageView ivExpert;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llFile;

  @NonNull
  public final JZVideoPlayer player;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleExpandableTextView tvContent;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvExpertField;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvPrivateChat;

  @NonNull
  public final TextView tvUsername;

  /**
   * Called by the subclass with views it has already located in the inflated tree.
   * _localFieldCount goes to ViewDataBinding unchanged, and the subclass passes 0 because it
   * observes no fields.
   */
  protected CommonCommunicateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SuperGridView gvPhotos, ImageView ivCertificated, ImageView ivExpert, ImageView ivFileIcon,
      ImageView ivVip, LinearLayout llFile, JZVideoPlayer player, SimpleDraweeView sdvAvatar,
      SimpleExpandableTextView tvContent, TextView tvDescription, TextView tvExpertField,
      TextView tvFollow, TextView tvPrivateChat, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvPhotos = gvPhotos;
    this.ivCertificated = ivCertificated;
    this.ivExpert = ivExpert;
    this.ivFileIcon = ivFileIcon;
    this.ivVip = ivVip;
    this.llFile = llFile;
    this.player = player;
    this.sdvAvatar = sdvAvatar;
    this.tvContent = tvContent;
    this.tvDescription = tvDescription;
    this.tvExpertField = tvExpertField;
    this.tvFollow = tvFollow;
    this.tvPrivateChat = tvPrivateChat;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public static CommonCommunicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless the app has set one
    // with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonCommunicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates common_communicate, attaching it to root only when attachToRoot is
    // true, and returns the binding created for that layout id.
    return ViewDataBinding.<CommonCommunicateBinding>inflateInternal(inflater, R.layout.common_communicate, root, attachToRoot, component);
  }

  @NonNull
  public static CommonCommunicateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated detached and layout params that depend on a
    // parent are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonCommunicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false for attachToRoot, so the returned root view has no parent until
    // the caller adds it.
    return ViewDataBinding.<CommonCommunicateBinding>inflateInternal(inflater, R.layout.common_communicate, null, false, component);
  }

  @NonNull
  public static CommonCommunicateBinding bind(@NonNull View view) {
    // Same default component as the inflate overloads, so bindings made by bind and by inflate
    // behave alike.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonCommunicateBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an already inflated common_communicate layout for the cast to hold.
    return (CommonCommunicateBinding)bind(component, view, R.layout.common_communicate);
  }
}
