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
 * Header of a case's details: the title and the shared knowledge-details content, included as
 * content.
 */
public abstract class HeaderCaseDetailsBinding extends ViewDataBinding {
  @NonNull
  public final CommonKnowledgeDetailsContentBinding content;

  @NonNull
  public final TextView tvTitle;

  protected HeaderCaseDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonKnowledgeDetailsContentBinding content,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static HeaderCaseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderCaseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderCaseDetailsBinding>inflateInternal(inflater, R.layout.header_case_details, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderCaseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderCaseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderCaseDetailsBinding>inflateInternal(inflater, R.layout.header_case_details, null, false, component);
  }

  public static HeaderCaseDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderCaseDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderCaseDetailsBinding)bind(component, view, R.layout.header_case_details);
  }
}
