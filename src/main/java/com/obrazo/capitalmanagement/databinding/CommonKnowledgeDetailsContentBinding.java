/*
 * Gives typed access to the views of the common_knowledge_details_content layout. Each of its 28
 * public final fields holds one view, set once by the constructor from arguments that a concrete
 * subclass supplies. Callers get an instance in one of two ways: inflate builds the view tree from
 * the layout, and bind attaches to a tree that already exists. Both routes go through the data
 * binding component that is passed in, or the default one. No bindable variables are declared, so
 * the binding only exposes views and computes nothing.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.brivilin.ultra.custom.SuperGridView;

/**
 * Abstract, so a concrete subclass fills the final view fields through the protected constructor.
 */
public abstract class CommonKnowledgeDetailsContentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAnnex;

  @NonNull
  public final CardView cvAvatar;

  @NonNull
  public final View divider;

  @NonNull
  public final View grayDot;

  @NonNull
  public final SuperGridView gvAvatars;

  @NonNull
  public final SuperGridView gvPhotos;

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
  public final View leftDivider;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final RelativeLayout rlFile;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvCover;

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

  /**
   * Typed as Button although its name starts with tv. Button extends TextView, so TextView calls
   * work on it as well.
   */
  @NonNull
  public final Button tvPraise;

  @NonNull
  public final TextView tvPraiseCount;

  @NonNull
  public final TextView tvPublishDate;

  @NonNull
  public final TextView tvPublishHint;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvViewCount;

  /**
   * Stores each view exactly as passed. Because the parameters follow field order, a subclass that
   * swaps two arguments of the same type (for example two TextViews) would put views in the wrong
   * fields with no error. _localFieldCount is the number of observable fields the superclass
   * tracks.
   */
  protected CommonKnowledgeDetailsContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clAnnex, CardView cvAvatar, View divider, View grayDot,
      SuperGridView gvAvatars, SuperGridView gvPhotos, ImageView ivCertification,
      ImageView ivExpert, ImageView ivFileIcon, ImageView ivPlayIcon, ImageView ivVip,
      View leftDivider, View rightDivider, RelativeLayout rlFile, SimpleDraweeView sdvAvatar,
      SimpleDraweeView sdvCover, TextView tvContent, TextView tvDuration, TextView tvExpertField,
      TextView tvFileName, TextView tvFollow, TextView tvPlayCount, Button tvPraise,
      TextView tvPraiseCount, TextView tvPublishDate, TextView tvPublishHint, TextView tvUsername,
      TextView tvViewCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAnnex = clAnnex;
    this.cvAvatar = cvAvatar;
    this.divider = divider;
    this.grayDot = grayDot;
    this.gvAvatars = gvAvatars;
    this.gvPhotos = gvPhotos;
    this.ivCertification = ivCertification;
    this.ivExpert = ivExpert;
    this.ivFileIcon = ivFileIcon;
    this.ivPlayIcon = ivPlayIcon;
    this.ivVip = ivVip;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
    this.rlFile = rlFile;
    this.sdvAvatar = sdvAvatar;
    this.sdvCover = sdvCover;
    this.tvContent = tvContent;
    this.tvDuration = tvDuration;
    this.tvExpertField = tvExpertField;
    this.tvFileName = tvFileName;
    this.tvFollow = tvFollow;
    this.tvPlayCount = tvPlayCount;
    this.tvPraise = tvPraise;
    this.tvPraiseCount = tvPraiseCount;
    this.tvPublishDate = tvPublishDate;
    this.tvPublishHint = tvPublishHint;
    this.tvUsername = tvUsername;
    this.tvViewCount = tvViewCount;
  }

  /**
   * Inflates with the default component. When attachToRoot is false, root still supplies layout
   * params for the inflated root view without adding it.
   */
  @NonNull
  public static CommonKnowledgeDetailsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets the caller choose the component. inflateInternal inflates this
   * class's layout and returns the binding in one step.
   */
  @Deprecated
  @NonNull
  public static CommonKnowledgeDetailsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonKnowledgeDetailsContentBinding>inflateInternal(inflater, R.layout.common_knowledge_details_content, root, attachToRoot, component);
  }

  /**
   * With no parent the root view comes back detached and without parent layout params, so the
   * caller must add getRoot() to a container itself.
   */
  @NonNull
  public static CommonKnowledgeDetailsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but with a caller-chosen component; root is fixed to null and
   * attachToRoot to false.
   */
  @Deprecated
  @NonNull
  public static CommonKnowledgeDetailsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonKnowledgeDetailsContentBinding>inflateInternal(inflater, R.layout.common_knowledge_details_content, null, false, component);
  }

  /**
   * Wraps a view tree that already exists, using the default component.
   */
  public static CommonKnowledgeDetailsContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The superclass bind result is cast to this type, so the view must have come from
   * common_knowledge_details_content.
   */
  @Deprecated
  public static CommonKnowledgeDetailsContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CommonKnowledgeDetailsContentBinding)bind(component, view, R.layout.common_knowledge_details_content);
  }
}
