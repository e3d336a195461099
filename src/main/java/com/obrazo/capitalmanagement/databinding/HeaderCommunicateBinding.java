package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivilin.ultra.custom.SuperGridView;
import com.obrazo.capitalmanagement.R;

/**
 * Header of a discussion's details: the shared communicate content (included as content), where
 * it was published and when, the view count, the thanks button and the thanks summary.
 */
public abstract class HeaderCommunicateBinding extends ViewDataBinding {
  @NonNull
  public final CommonCommunicateBinding content;

  @NonNull
  public final View divider;

  @NonNull
  public final SuperGridView gvAvatars;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final Button tvPraise;

  @NonNull
  public final TextView tvPraiseCount;

  @NonNull
  public final TextView tvPublishDate;

  @NonNull
  public final TextView tvPublishFrom;

  @NonNull
  public final TextView tvPublishHint;

  @NonNull
  public final TextView tvViewCount;

  @NonNull
  public final View wideDivider;

  protected HeaderCommunicateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonCommunicateBinding content,
      View divider,
      SuperGridView gvAvatars,
      TextView tvCommentTitle,
      Button tvPraise,
      TextView tvPraiseCount,
      TextView tvPublishDate,
      TextView tvPublishFrom,
      TextView tvPublishHint,
      TextView tvViewCount,
      View wideDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.divider = divider;
    this.gvAvatars = gvAvatars;
    this.tvCommentTitle = tvCommentTitle;
    this.tvPraise = tvPraise;
    this.tvPraiseCount = tvPraiseCount;
    this.tvPublishDate = tvPublishDate;
    this.tvPublishFrom = tvPublishFrom;
    this.tvPublishHint = tvPublishHint;
    this.tvViewCount = tvViewCount;
    this.wideDivider = wideDivider;
  }

  @NonNull
  public static HeaderCommunicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderCommunicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderCommunicateBinding>inflateInternal(inflater, R.layout.header_communicate, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderCommunicateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderCommunicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderCommunicateBinding>inflateInternal(inflater, R.layout.header_communicate, null, false, component);
  }

  public static HeaderCommunicateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderCommunicateBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderCommunicateBinding)bind(component, view, R.layout.header_communicate);
  }
}
