/*
 * Declares the views of the popup_publish_type layout that callers use directly. These are a
 * BubbleView, thirteen DrawableTextView entries for the publish choices, and one plain TextView,
 * tvOnlyExpert. The class also gives the static inflate and bind overloads that build a concrete
 * binding. Overloads without a component argument take DataBindingUtil's default component and
 * forward to the deprecated forms. Those call inflateInternal or bind with
 * R.layout.popup_publish_type.
 */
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
import com.brivilin.ultra.custom.DrawableTextView;

import pw.xiaohaozi.bubbleview.BubbleView;

public abstract class PopupPublishTypeBinding extends ViewDataBinding {
  @NonNull
  public final BubbleView bubbleView;

  @NonNull
  public final DrawableTextView tvAnswerQuestion;

  @NonNull
  public final DrawableTextView tvAskQuestion;

  @NonNull
  public final DrawableTextView tvBusinessRules;

  @NonNull
  public final DrawableTextView tvCreateCard;

  @NonNull
  public final DrawableTextView tvCustomBp;

  @NonNull
  public final DrawableTextView tvFindCapitals;

  @NonNull
  public final DrawableTextView tvListed;

  /**
   * This one field is a plain TextView, not a DrawableTextView, so code that treats the entries
   * alike must not cast it to DrawableTextView.
   */
  @NonNull
  public final TextView tvOnlyExpert;

  @NonNull
  public final DrawableTextView tvPublishCase;

  @NonNull
  public final DrawableTextView tvPublishDemand;

  @NonNull
  public final DrawableTextView tvPublishPlan;

  @NonNull
  public final DrawableTextView tvPublishViewpoint;

  @NonNull
  public final DrawableTextView tvRestructuring;

  @NonNull
  public final DrawableTextView tvTrainingFinance;

  /**
   * Parameters are ordered by field name; the subclass maps each to its layout slot, so adding a
   * view means adding a parameter here and an index there.
   */
  protected PopupPublishTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BubbleView bubbleView, DrawableTextView tvAnswerQuestion, DrawableTextView tvAskQuestion,
      DrawableTextView tvBusinessRules, DrawableTextView tvCreateCard, DrawableTextView tvCustomBp,
      DrawableTextView tvFindCapitals, DrawableTextView tvListed, TextView tvOnlyExpert,
      DrawableTextView tvPublishCase, DrawableTextView tvPublishDemand,
      DrawableTextView tvPublishPlan, DrawableTextView tvPublishViewpoint,
      DrawableTextView tvRestructuring, DrawableTextView tvTrainingFinance) {
    // _localFieldCount is the number of observable fields to watch; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bubbleView = bubbleView;
    this.tvAnswerQuestion = tvAnswerQuestion;
    this.tvAskQuestion = tvAskQuestion;
    this.tvBusinessRules = tvBusinessRules;
    this.tvCreateCard = tvCreateCard;
    this.tvCustomBp = tvCustomBp;
    this.tvFindCapitals = tvFindCapitals;
    this.tvListed = tvListed;
    this.tvOnlyExpert = tvOnlyExpert;
    this.tvPublishCase = tvPublishCase;
    this.tvPublishDemand = tvPublishDemand;
    this.tvPublishPlan = tvPublishPlan;
    this.tvPublishViewpoint = tvPublishViewpoint;
    this.tvRestructuring = tvRestructuring;
    this.tvTrainingFinance = tvTrainingFinance;
  }

  @NonNull
  public static PopupPublishTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree joins root; otherwise root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupPublishTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the concrete binding for R.layout.popup_publish_type, which is what
    // makes the generic result type hold.
    return ViewDataBinding.<PopupPublishTypeBinding>inflateInternal(inflater, R.layout.popup_publish_type, root, attachToRoot, component);
  }

  @NonNull
  public static PopupPublishTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupPublishTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: a detached tree of popup_publish_type.
    return ViewDataBinding.<PopupPublishTypeBinding>inflateInternal(inflater, R.layout.popup_publish_type, null, false, component);
  }

  public static PopupPublishTypeBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupPublishTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from popup_publish_type.
    return (PopupPublishTypeBinding)bind(component, view, R.layout.popup_publish_type);
  }
}
