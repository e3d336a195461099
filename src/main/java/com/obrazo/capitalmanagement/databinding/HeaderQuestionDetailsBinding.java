/*
 * Holds typed references to the 18 views of the header_question_details layout: an
 * ExpandableLayout, a SuperGridView, image views, two Fresco SimpleDraweeViews, an
 * ExpandableTextView and text views. Callers get an instance from inflate, which builds a new
 * tree, or from bind, which wraps a tree already inflated from this layout. Each overload reaches
 * ViewDataBinding with R.layout.header_question_details and, when no component is passed,
 * DataBindingUtil's default one. Fields are final and set only in the constructor.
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

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;
import com.brivilin.ultra.custom.SuperGridView;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Callers keep this abstract type; the subclass supplies the view lookup and rebind logic.
 */
public abstract class HeaderQuestionDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableLayout elAnnex;

  @NonNull
  public final SuperGridView gvPhotos;

  @NonNull
  public final ImageView ivCertificated;

  @NonNull
  public final ImageView ivExpert;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final ImageView ivVip;

  /**
   * Fresco must be initialized before this layout is inflated, or creating the SimpleDraweeView
   * fails.
   */
  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvCover;

  @NonNull
  public final TextView tvAnswerCount;

  @NonNull
  public final TextView tvCollectQuestion;

  /**
   * Typed ExpandableTextView rather than TextView, so its own API is reachable without a cast.
   */
  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvViewCount;

  /**
   * Parameters follow alphabetical field order. The subclass must match that order, since most
   * share TextView or ImageView and a swap still compiles.
   */
  protected HeaderQuestionDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExpandableLayout elAnnex, SuperGridView gvPhotos, ImageView ivCertificated,
      ImageView ivExpert, ImageView ivPlayIcon, ImageView ivVip, SimpleDraweeView sdvAvatar,
      SimpleDraweeView sdvCover, TextView tvAnswerCount, TextView tvCollectQuestion,
      ExpandableTextView tvContent, TextView tvDuration, TextView tvExpand, TextView tvFollow,
      TextView tvPlayCount, TextView tvTitle, TextView tvUsername, TextView tvViewCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.elAnnex = elAnnex;
    this.gvPhotos = gvPhotos;
    this.ivCertificated = ivCertificated;
    this.ivExpert = ivExpert;
    this.ivPlayIcon = ivPlayIcon;
    this.ivVip = ivVip;
    this.sdvAvatar = sdvAvatar;
    this.sdvCover = sdvCover;
    this.tvAnswerCount = tvAnswerCount;
    this.tvCollectQuestion = tvCollectQuestion;
    this.tvContent = tvContent;
    this.tvDuration = tvDuration;
    this.tvExpand = tvExpand;
    this.tvFollow = tvFollow;
    this.tvPlayCount = tvPlayCount;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
    this.tvViewCount = tvViewCount;
  }

  /**
   * With attachToRoot false, root only lends layout parameters; the caller attaches the returned
   * root view.
   */
  @NonNull
  public static HeaderQuestionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All parent-taking overloads end here; component goes to ViewDataBinding together with the
   * layout id.
   */
  @NonNull
  @Deprecated
  public static HeaderQuestionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderQuestionDetailsBinding>inflateInternal(inflater, R.layout.header_question_details, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view gets no container layout parameters.
   */
  @NonNull
  public static HeaderQuestionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderQuestionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderQuestionDetailsBinding>inflateInternal(inflater, R.layout.header_question_details, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from header_question_details.
   */
  public static HeaderQuestionDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderQuestionDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderQuestionDetailsBinding)bind(component, view, R.layout.header_question_details);
  }
}
