/*
 * Declares the eight view fields of the publish-type dialog layout (one ImageButton, six TextViews
 * and one DrawableTextView) and the static factories that inflate that layout or attach a binding
 * to an existing view. The fields are set once, by a subclass through the protected constructor.
 * Every factory goes through ViewDataBinding, using the default DataBindingComponent unless one is
 * passed in.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.brivilin.ultra.custom.DrawableTextView;

public abstract class DialogPublishKnowledgeTypeBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final TextView tvAnswerQuestion;

  @NonNull
  public final TextView tvAskQuestion;

  @NonNull
  public final TextView tvOnlyExpert;

  @NonNull
  public final TextView tvPublishCapital;

  @NonNull
  public final TextView tvPublishCase;

  @NonNull
  public final TextView tvPublishDemand;

  @NonNull
  public final DrawableTextView tvPublishService;

  /**
   * Takes views already located in the inflated layout. The subclass decides which view fills each
   * parameter, and _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected DialogPublishKnowledgeTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton ibClose, TextView tvAnswerQuestion, TextView tvAskQuestion,
      TextView tvOnlyExpert, TextView tvPublishCapital, TextView tvPublishCase,
      TextView tvPublishDemand, DrawableTextView tvPublishService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibClose = ibClose;
    this.tvAnswerQuestion = tvAnswerQuestion;
    this.tvAskQuestion = tvAskQuestion;
    this.tvOnlyExpert = tvOnlyExpert;
    this.tvPublishCapital = tvPublishCapital;
    this.tvPublishCase = tvPublishCase;
    this.tvPublishDemand = tvPublishDemand;
    this.tvPublishService = tvPublishService;
  }

  @NonNull
  public static DialogPublishKnowledgeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPublishKnowledgeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lives in R.layout. Moving the layout means changing all four
    // lookups in this class.
    return ViewDataBinding.<DialogPublishKnowledgeTypeBinding>inflateInternal(inflater, R.layout.dialog_publish_knowledge_type, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPublishKnowledgeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, which inflates with a null parent and attachToRoot
    // false, so the caller attaches the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPublishKnowledgeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPublishKnowledgeTypeBinding>inflateInternal(inflater, R.layout.dialog_publish_knowledge_type, null, false, component);
  }

  public static DialogPublishKnowledgeTypeBinding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated from this layout instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPublishKnowledgeTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for the view against this layout id and casts the result to this type.
    return (DialogPublishKnowledgeTypeBinding)bind(component, view, R.layout.dialog_publish_knowledge_type);
  }
}
