/*
 * Binds header_homepage, a LinearLayout root holding seventeen views mapped by id. The static id
 * table gives each view a slot from 1 to 17 in an 18-entry bindings array. The constructor hands
 * those slots to the base class in the base class's own parameter order. There are no variables
 * and no observed fields, so rebinding only clears a single dirty flag.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HeaderHomepageBindingImpl extends HeaderHomepageBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Each slot number is the index the constructor reads. For example, btn_choose_stock is in
    // slot 5 and is passed first, as btnChooseStock.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_capital_market_title, 1);
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.rv_capital_market, 2);
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_subscribe_new_shares, 3);
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.smv_new_shares, 4);
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.btn_choose_stock, 5);
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.rv_new_share, 6);
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_more_find_capitals, 7);
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.rv_find_capitals, 8);
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_find_capitals, 9);
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_ipo, 10);
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_watch_company, 11);
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_check_rules, 12);
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_ask_brokerage, 13);
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_ask_audit, 14);
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_ask_lawyer, 15);
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_ask_evaluate, 16);
    sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_capital_title, 17);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public HeaderHomepageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 is the root plus the seventeen mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private HeaderHomepageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed fields. Arguments follow the base constructor's order, not slot order: slot 5
    // comes first, then slots 2, 8 and 6 for the three RecyclerViews.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (com.to.aboomy.pager2banner.Banner) bindings[4]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[11]
        );
    // Slot 0 is the root and is cast to LinearLayout, so the layout's root must be that type or
    // construction throws ClassCastException.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single flag is the only state, so invalidateAll just sets it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id, and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, so every id returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so clearing the flag completes the pass.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
