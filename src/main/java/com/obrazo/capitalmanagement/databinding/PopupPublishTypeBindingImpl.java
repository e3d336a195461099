/*
 * Builds the binding for popup_publish_type with a LinearLayout root. mapBindings collects the
 * fifteen id-bearing views into slots 1 to 15 of a sixteen-slot array. The private constructor
 * picks each slot by its id and passes the views in the superclass's name-ordered parameter list,
 * keeping slot 0 as the root. There are no variables or observed fields. So invalidateAll only
 * schedules a pass in which executeBindings clears the dirty flag.
 */
package com.obrazo.capitalmanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

public class PopupPublishTypeBindingImpl extends PopupPublishTypeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots follow layout order, not field order: tv_publish_viewpoint is 2 and tv_only_expert is
    // 15.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bubbleView, 1);
    sViewsWithIds.put(R.id.tv_publish_viewpoint, 2);
    sViewsWithIds.put(R.id.tv_find_capitals, 3);
    sViewsWithIds.put(R.id.tv_custom_bp, 4);
    sViewsWithIds.put(R.id.tv_training_finance, 5);
    sViewsWithIds.put(R.id.tv_restructuring, 6);
    sViewsWithIds.put(R.id.tv_listed, 7);
    sViewsWithIds.put(R.id.tv_business_rules, 8);
    sViewsWithIds.put(R.id.tv_publish_demand, 9);
    sViewsWithIds.put(R.id.tv_create_card, 10);
    sViewsWithIds.put(R.id.tv_publish_case, 11);
    sViewsWithIds.put(R.id.tv_publish_plan, 12);
    sViewsWithIds.put(R.id.tv_ask_question, 13);
    sViewsWithIds.put(R.id.tv_answer_question, 14);
    sViewsWithIds.put(R.id.tv_only_expert, 15);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public PopupPublishTypeBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 16 covers slot 0 for the root plus fifteen ids; it must stay one above the highest slot
    // or a cast below would overrun the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private PopupPublishTypeBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument is chosen by slot, not position. For example, tvAnswerQuestion is the first
    // text parameter but reads bindings[14], since tv_answer_question maps to 14, and
    // tvTrainingFinance, the last, reads slot 5.
    super(bindingComponent, root, 0
        , (pw.xiaohaozi.bubbleview.BubbleView) bindings[1]
        , (com.brivilin.ultra.custom.DrawableTextView) bindings[14]
        , (com.brivilin.ultra.custom.DrawableTextView) bindings[13]
        , (com.brivilin.ultra.custom.DrawableTextView) bindings[8]
        , (com.brivilin.ultra.custom.DrawableTextView) bindings[10]
        , (com.brivilin.ultra.custom.DrawableTextView) bindings[4]
        , (com.brivilin.ultra.custom.DrawableTextView) bindings[3]
        , (com.brivilin.ultra.custom.DrawableTextView) bindings[7]
        , (android.widget.TextView) bindings[15]
        , (com.brivilin.ultra.custom.DrawableTextView) bindings[11]
        , (com.brivilin.ultra.custom.DrawableTextView) bindings[9]
        , (com.brivilin.ultra.custom.DrawableTextView) bindings[12]
        , (com.brivilin.ultra.custom.DrawableTextView) bindings[2]
        , (com.brivilin.ultra.custom.DrawableTextView) bindings[6]
        , (com.brivilin.ultra.custom.DrawableTextView) bindings[5]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's layout tag, then setRootTag records this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so a first pass of executeBindings is scheduled.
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
      // Checked under the same lock that invalidateAll and executeBindings write under.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every id is accepted, nothing is kept, and true is returned.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is copied into the views; the pass only resets the flag, which ends
      // hasPendingBindings returning true.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
