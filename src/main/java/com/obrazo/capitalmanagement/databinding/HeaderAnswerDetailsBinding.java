package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

/**
 * Header of an answer's details: the question title, the answer count and the shared
 * knowledge-details content, included as content.
 */
public abstract class HeaderAnswerDetailsBinding extends ViewDataBinding {
  @NonNull
  public final CommonKnowledgeDetailsContentBinding content;

  @NonNull
  public final TextView tvAnswerCount;

  @NonNull
  public final TextView tvTitle;

  protected HeaderAnswerDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonKnowledgeDetailsContentBinding content,
      TextView tvAnswerCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.tvAnswerCount = tvAnswerCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static HeaderAnswerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderAnswerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderAnswerDetailsBinding>inflateInternal(inflater, R.layout.header_answer_details, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderAnswerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderAnswerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderAnswerDetailsBinding>inflateInternal(inflater, R.layout.header_answer_details, null, false, component);
  }

  public static HeaderAnswerDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderAnswerDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderAnswerDetailsBinding)bind(component, view, R.layout.header_answer_details);
  }
}
