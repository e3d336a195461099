/*
 * Exposes the views of the footer_check_rules layout as typed final fields and offers static entry
 * points that either inflate that layout or bind an existing view tree to it. Every inflate and
 * bind overload without a component fetches DataBindingUtil's default component and forwards to
 * the overload that takes one, which hands the footer_check_rules layout id to ViewDataBinding. A
 * subclass supplies the views through the protected constructor; this class holds no variables or
 * binding logic.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

public abstract class FooterCheckRulesBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flWatchMore;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvNoMore;

  @NonNull
  public final TextView tvStatements;

  /**
   * Receives the five views already located by the subclass; _localFieldCount is the number of
   * observed fields and goes straight to ViewDataBinding.
   */
  protected FooterCheckRulesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flWatchMore, TextView tvLoading, TextView tvMore, TextView tvNoMore,
      TextView tvStatements) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flWatchMore = flWatchMore;
    this.tvLoading = tvLoading;
    this.tvMore = tvMore;
    this.tvNoMore = tvNoMore;
    this.tvStatements = tvStatements;
  }

  @NonNull
  public static FooterCheckRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot behaves as in LayoutInflater: when true the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.footer_check_rules, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FooterCheckRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FooterCheckRulesBinding>inflateInternal(inflater, R.layout.footer_check_rules, root, attachToRoot, component);
  }

  @NonNull
  public static FooterCheckRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.footer_check_rules, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FooterCheckRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach mean the layout is inflated detached, so the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.<FooterCheckRulesBinding>inflateInternal(inflater, R.layout.footer_check_rules, null, false, component);
  }

  public static FooterCheckRulesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FooterCheckRulesBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is mapped against footer_check_rules and the result is cast to this type.
    return (FooterCheckRulesBinding)bind(component, view, R.layout.footer_check_rules);
  }
}
