/*
 * Gives typed access to popup_stock_quote through three views: the LinearLayout llMoreStock, the
 * RecyclerView rvStockQuote and the TextView tvContactCapital. No variables are declared, so
 * callers attach the adapter, click handlers and text themselves. The inflate methods build the
 * view tree with its binding, and the bind methods wrap a tree that already exists. Overloads
 * without a component use DataBindingUtil.getDefaultComponent() and delegate to their fuller
 * forms.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrazo.capitalmanagement.R;

/**
 * Stock quote popup: the quote list, the "more stocks" row and the contact link.
 */
public abstract class PopupStockQuoteBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llMoreStock;

  /**
   * The binding only exposes the RecyclerView; a layout manager and adapter must be set by the
   * caller before any rows appear.
   */
  @NonNull
  public final RecyclerView rvStockQuote;

  @NonNull
  public final TextView tvContactCapital;

  /**
   * The parameters arrive in the order llMoreStock, rvStockQuote, tvContactCapital and are
   * assigned by position, so the concrete binding must pass the views in that order.
   */
  protected PopupStockQuoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llMoreStock,
      RecyclerView rvStockQuote,
      TextView tvContactCapital) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMoreStock = llMoreStock;
    this.rvStockQuote = rvStockQuote;
    this.tvContactCapital = tvContactCapital;
  }

  @NonNull
  public static PopupStockQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true with a non-null root adds the content to root. With false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupStockQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupStockQuoteBinding>inflateInternal(inflater, R.layout.popup_stock_quote, root, attachToRoot, component);
  }

  @NonNull
  public static PopupStockQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupStockQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false produce detached popup content without parent layout parameters.
    return ViewDataBinding.<PopupStockQuoteBinding>inflateInternal(inflater, R.layout.popup_stock_quote, null, false, component);
  }

  public static PopupStockQuoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupStockQuoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a popup_stock_quote inflation for this cast to hold.
    return (PopupStockQuoteBinding)bind(component, view, R.layout.popup_stock_quote);
  }
}
