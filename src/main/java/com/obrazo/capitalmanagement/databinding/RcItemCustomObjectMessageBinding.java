/*
 * Declares the typed view references of the rc_item_custom_object_message layout and the static
 * entry points that either inflate that layout or attach to a root that is already inflated. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with the same layout
 * id, and the data binding library picks the concrete class from that id;
 * RcItemCustomObjectMessageBindingImpl is the subclass that fills these fields. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). The overloads that take a
 * component are deprecated.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;

/**
 * Chat bubble of a shared object: the sharer's row (avatar or text avatar, name), the title,
 * the description and the annex (cover, file icon, play icon, photo count).
 */
public abstract class RcItemCustomObjectMessageBinding extends ViewDataBinding {
  @NonNull
  public final View dividerUserInfo;

  @NonNull
  public final FrameLayout flAnnex;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvCover;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPhotoCount;

  @NonNull
  public final TextView tvTextAvatar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  /**
   * Each final field is set exactly once here, in parameter order. A subclass must pass the views
   * in that order, because the parameter types do not tell the two SimpleDraweeViews apart or the
   * five TextViews. Passing two of them in the wrong order would swap them without any error.
   */
  protected RcItemCustomObjectMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerUserInfo,
      FrameLayout flAnnex,
      ImageView ivFileIcon,
      ImageView ivPlay,
      LinearLayout llUserInfo,
      SimpleDraweeView sdvAvatar,
      SimpleDraweeView sdvCover,
      TextView tvDescription,
      TextView tvPhotoCount,
      TextView tvTextAvatar,
      TextView tvTitle,
      TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerUserInfo = dividerUserInfo;
    this.flAnnex = flAnnex;
    this.ivFileIcon = ivFileIcon;
    this.ivPlay = ivPlay;
    this.llUserInfo = llUserInfo;
    this.sdvAvatar = sdvAvatar;
    this.sdvCover = sdvCover;
    this.tvDescription = tvDescription;
    this.tvPhotoCount = tvPhotoCount;
    this.tvTextAvatar = tvTextAvatar;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
  }

  /**
   * attachToRoot works as in LayoutInflater.inflate. With true, the new item is added to root.
   * With false, root only supplies layout parameters.
   */
  @NonNull
  public static RcItemCustomObjectMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RcItemCustomObjectMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RcItemCustomObjectMessageBinding>inflateInternal(inflater, R.layout.rc_item_custom_object_message, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attach set to false, as the delegate below shows, so the root
   * has no parent layout parameters until a caller adds it to a container.
   */
  @NonNull
  public static RcItemCustomObjectMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RcItemCustomObjectMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RcItemCustomObjectMessageBinding>inflateInternal(inflater, R.layout.rc_item_custom_object_message, null, false, component);
  }

  /**
   * Binds a view that is already inflated from this layout, looking up the twelve views by id
   * instead of inflating anything. The result is cast to this type based on the layout id.
   */
  public static RcItemCustomObjectMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RcItemCustomObjectMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (RcItemCustomObjectMessageBinding)bind(component, view, R.layout.rc_item_custom_object_message);
  }
}
