/*
 * Holds typed references to the 24 views of the header_plan_details layout: layout containers, a
 * CardView, a plain divider View, image views, two Fresco SimpleDraweeViews and many text views.
 * Callers get an instance from inflate, which builds a fresh tree, or from bind, which wraps a
 * tree already inflated from that layout. All overloads reach ViewDataBinding with
 * R.layout.header_plan_details, substituting DataBindingUtil's default component when none is
 * passed. The fields are final and set once in the constructor, so a binding always points at the
 * views of the one tree it was made for.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;

/**
 * Callers keep this abstract type; the subclass supplies the lookup and rebind logic.
 */
public abstract class HeaderPlanDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAnnex;

  @NonNull
  public final CardView cvAvatar;

  /**
   * Typed as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivCertification;

  @NonNull
  public final ImageView ivExpert;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final RelativeLayout rlFile;

  /**
   * Fresco must be initialized before this layout is inflated, or creating a SimpleDraweeView
   * fails.
   */
  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvCover;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvExpertField;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvPrivateChat;

  @NonNull
  public final TextView tvPublishDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvViewCount;

  /**
   * Parameters follow alphabetical field order. Most share the TextView or ImageView type, so a
   * swapped pair still compiles and only shows up as the wrong views at runtime.
   */
  protected HeaderPlanDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAnnex, CardView cvAvatar, View divider, ImageView ivCertification,
      ImageView ivExpert, ImageView ivFileIcon, ImageView ivPlayIcon, ImageView ivVip,
      RelativeLayout rlFile, SimpleDraweeView sdvAvatar, SimpleDraweeView sdvCover, TextView tvAmount,
      TextView tvBuy, TextView tvContent, TextView tvDuration, TextView tvExpertField,
      TextView tvFileName, TextView tvFollow, TextView tvPlayCount, TextView tvPrivateChat,
      TextView tvPublishDate, TextView tvTitle, TextView tvUsername, TextView tvViewCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAnnex = clAnnex;
    this.cvAvatar = cvAvatar;
    this.divider = divider;
    this.ivCertification = ivCertification;
    this.ivExpert = ivExpert;
    this.ivFileIcon = ivFileIcon;
    this.ivPlayIcon = ivPlayIcon;
    this.ivVip = ivVip;
    this.rlFile = rlFile;
    this.sdvAvatar = sdvAvatar;
    this.sdvCover = sdvCover;
    this.tvAmount = tvAmount;
    this.tvBuy = tvBuy;
    this.tvContent = tvContent;
    this.tvDuration = tvDuration;
    this.tvExpertField = tvExpertField;
    this.tvFileName = tvFileName;
    this.tvFollow = tvFollow;
    this.tvPlayCount = tvPlayCount;
    this.tvPrivateChat = tvPrivateChat;
    this.tvPublishDate = tvPublishDate;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
    this.tvViewCount = tvViewCount;
  }

  /**
   * With attachToRoot false, root only lends layout parameters and the caller attaches the
   * returned root view.
   */
  @NonNull
  public static HeaderPlanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every parent-taking overload ends here; component goes to ViewDataBinding together with the
   * layout id.
   */
  @NonNull
  @Deprecated
  public static HeaderPlanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderPlanDetailsBinding>inflateInternal(inflater, R.layout.header_plan_details, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderPlanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching, so the root view gets no container layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static HeaderPlanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderPlanDetailsBinding>inflateInternal(inflater, R.layout.header_plan_details, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from header_plan_details.
   */
  public static HeaderPlanDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderPlanDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderPlanDetailsBinding)bind(component, view, R.layout.header_plan_details);
  }
}
