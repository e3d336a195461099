/*
 * Abstract binding for the header_homepage layout. It exposes seventeen views: one button, three
 * RecyclerViews, one Banner and twelve text views. It declares no variables, so it only provides
 * typed access to views that the subclass finds and passes to the constructor. Every static
 * inflate and bind overload resolves to R.layout.header_homepage, using the default binding
 * component unless a component is given.
 */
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
import androidx.recyclerview.widget.RecyclerView;

import com.obrazo.capitalmanagement.R;
import com.to.aboomy.pager2banner.Banner;

public abstract class HeaderHomepageBinding extends ViewDataBinding {
  @NonNull
  public final Button btnChooseStock;

  /**
   * This binding sets no adapter on the list views; any adapter or layout manager must be set by
   * the caller.
   */
  @NonNull
  public final RecyclerView rvCapitalMarket;

  @NonNull
  public final RecyclerView rvFindCapitals;

  @NonNull
  public final RecyclerView rvNewShare;

  /**
   * Typed as Banner rather than a generic view, so callers can configure its pages directly.
   */
  @NonNull
  public final Banner smvNewShares;

  @NonNull
  public final TextView tvAskAudit;

  @NonNull
  public final TextView tvAskBrokerage;

  @NonNull
  public final TextView tvAskEvaluate;

  @NonNull
  public final TextView tvAskLawyer;

  @NonNull
  public final TextView tvCapitalMarketTitle;

  @NonNull
  public final TextView tvCapitalTitle;

  @NonNull
  public final TextView tvCheckRules;

  @NonNull
  public final TextView tvFindCapitals;

  @NonNull
  public final TextView tvIpo;

  @NonNull
  public final TextView tvMoreFindCapitals;

  @NonNull
  public final TextView tvSubscribeNewShares;

  @NonNull
  public final TextView tvWatchCompany;

  /**
   * The parameters are in alphabetical order of field name, for example tvCapitalMarketTitle
   * before tvCapitalTitle. The subclass must pass its bindings slots in this same order.
   */
  protected HeaderHomepageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnChooseStock, RecyclerView rvCapitalMarket, RecyclerView rvFindCapitals,
      RecyclerView rvNewShare, Banner smvNewShares, TextView tvAskAudit, TextView tvAskBrokerage,
      TextView tvAskEvaluate, TextView tvAskLawyer, TextView tvCapitalMarketTitle,
      TextView tvCapitalTitle, TextView tvCheckRules, TextView tvFindCapitals, TextView tvIpo,
      TextView tvMoreFindCapitals, TextView tvSubscribeNewShares, TextView tvWatchCompany) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChooseStock = btnChooseStock;
    this.rvCapitalMarket = rvCapitalMarket;
    this.rvFindCapitals = rvFindCapitals;
    this.rvNewShare = rvNewShare;
    this.smvNewShares = smvNewShares;
    this.tvAskAudit = tvAskAudit;
    this.tvAskBrokerage = tvAskBrokerage;
    this.tvAskEvaluate = tvAskEvaluate;
    this.tvAskLawyer = tvAskLawyer;
    this.tvCapitalMarketTitle = tvCapitalMarketTitle;
    this.tvCapitalTitle = tvCapitalTitle;
    this.tvCheckRules = tvCheckRules;
    this.tvFindCapitals = tvFindCapitals;
    this.tvIpo = tvIpo;
    this.tvMoreFindCapitals = tvMoreFindCapitals;
    this.tvSubscribeNewShares = tvSubscribeNewShares;
    this.tvWatchCompany = tvWatchCompany;
  }

  @NonNull
  public static HeaderHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<HeaderHomepageBinding>inflateInternal(inflater, R.layout.header_homepage, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and left detached.
    return ViewDataBinding.<HeaderHomepageBinding>inflateInternal(inflater, R.layout.header_homepage, null, false, component);
  }

  public static HeaderHomepageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderHomepageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from header_homepage.
    return (HeaderHomepageBinding)bind(component, view, R.layout.header_homepage);
  }
}
