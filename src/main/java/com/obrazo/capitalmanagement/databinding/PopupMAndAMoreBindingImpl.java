/*
 * Creates the binding for popup_m_and_a_more with a LinearLayout root. mapBindings gathers the six
 * id-bearing views into slots 1 to 6 of a seven-slot array. The private constructor reorders them
 * into the superclass's named parameters and keeps slot 0 as the root. No variables or observed
 * fields exist, so a rebind only clears the dirty flag.
 */
package com.obrazo.capitalmanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

public class PopupMAndAMoreBindingImpl extends PopupMAndAMoreBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers follow the table, not the field names: tv_leaning_law is 2 and tv_accounting is
    // 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bubbleView, 1);
    sViewsWithIds.put(R.id.tv_leaning_law, 2);
    sViewsWithIds.put(R.id.tv_brokerage, 3);
    sViewsWithIds.put(R.id.tv_lawyer, 4);
    sViewsWithIds.put(R.id.tv_accounting, 5);
    sViewsWithIds.put(R.id.tv_evaluate, 6);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public PopupMAndAMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 7 covers slots 0 to 6, one for the root plus the six ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private PopupMAndAMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Each argument is picked by slot to match its parameter name. For example, tvAccounting comes
    // second in the parameter list but reads bindings[5], because tv_accounting maps to 5;
    // swapping two indices would put a view into the wrong field without any error.
    super(bindingComponent, root, 0
        , (pw.xiaohaozi.bubbleview.BubbleView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's layout tag, and setRootTag then records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first scheduled pass runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any nonzero flag, set by invalidateAll, means a rebind is still pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // There are no variables: the value is ignored and true is returned for every id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Only clears the flag; no view receives a value here.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
