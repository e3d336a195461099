/*
 * Declares eleven view fields for the reply alert dialog layout: a content ConstraintLayout, two
 * ImageViews, two SimpleDraweeViews and six TextViews. It also provides the static factories that
 * inflate the layout or bind an existing view. Each factory reaches ViewDataBinding with either a
 * passed component or the default DataBindingComponent.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;

public abstract class DialogReplyAlertBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout flContent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvCover;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvObjectType;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvUsername;

  /**
   * Parameters arrive in field order, and the subclass picks which located view fills each one, so
   * adding or reordering views means changing both constructors together.
   */
  protected DialogReplyAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout flContent, ImageView ivIcon, ImageView ivPlay, SimpleDraweeView sdvAvatar,
      SimpleDraweeView sdvCover, TextView tvCancel, TextView tvContent, TextView tvFileName,
      TextView tvObjectType, TextView tvSend, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.ivIcon = ivIcon;
    this.ivPlay = ivPlay;
    this.sdvAvatar = sdvAvatar;
    this.sdvCover = sdvCover;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvFileName = tvFileName;
    this.tvObjectType = tvObjectType;
    this.tvSend = tvSend;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public static DialogReplyAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component path; the inflation happens in the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReplyAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lives in R.layout. All four lookups in this class must name the same layout.
    return ViewDataBinding.<DialogReplyAlertBinding>inflateInternal(inflater, R.layout.dialog_reply_alert, root, attachToRoot, component);
  }

  @NonNull
  public static DialogReplyAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false through the two-argument overload, so the
    // caller attaches the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReplyAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogReplyAlertBinding>inflateInternal(inflater, R.layout.dialog_reply_alert, null, false, component);
  }

  public static DialogReplyAlertBinding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReplyAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and casts it to this type.
    return (DialogReplyAlertBinding)bind(component, view, R.layout.dialog_reply_alert);
  }
}
