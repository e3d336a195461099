/*
 * Fills the fields of the fundraising progress hint binding from an inflated tree with a
 * LinearLayout root. mapBindings places the views with ids bubbleView and tv_hint into slots 1 and
 * 2. The private constructor casts those slots for the superclass and keeps slot 0 as the root.
 * With no variables or observed fields, each rebind only resets the dirty flag.
 */
package com.obrazo.capitalmanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

public class PopupFundraisingProgressHintBindingImpl extends PopupFundraisingProgressHintBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Id-to-slot table read by mapBindings; slot 0 stays reserved for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bubbleView, 1);
    sViewsWithIds.put(R.id.tv_hint, 2);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public PopupFundraisingProgressHintBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 3 must be one more than the highest slot in the table (2), so that bindings[2] exists.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PopupFundraisingProgressHintBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass parameter order: BubbleView from slot 1, then the hint
    // text from slot 2.
    super(bindingComponent, root, 0
        , (pw.xiaohaozi.bubbleview.BubbleView) bindings[1]
        , (android.widget.TextView) bindings[2]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty bit and schedules executeBindings, which has nothing to copy into views and
    // only clears the flag.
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
      // Reads the flag under the same lock as invalidateAll and executeBindings, so it is true
      // only between a request and the next executed rebind.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any id and ignores the value, always reporting true.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no field change ever triggers a rebind; none is registered anyway.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
