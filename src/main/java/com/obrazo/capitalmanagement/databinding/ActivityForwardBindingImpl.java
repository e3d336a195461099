/*
 * Concrete binding for the forward screen; its only input is the presenter, which it passes on to
 * the included title bar. setPresenter sets dirty bit 0x2 and schedules a rebind, a title-bar
 * change sets 0x1, and invalidateAll sets 0x4. executeBindings clears the bits under the lock and
 * pushes the presenter when 0x2 or 0x4 is set. It then always lets the title bar run its own
 * bindings.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

public class ActivityForwardBindingImpl extends ActivityForwardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Root slot 0 includes common_title_bar at index 1. The frame and the empty text, found by id,
    // take indices 2 and 3 of the four.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {R.layout.common_title_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fl_conversationlist, 2);
    sViewsWithIds.put(R.id.tv_empty, 3);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * -1 marks every bit dirty until the constructor's invalidateAll sets 0x4.
   */
  private long mDirtyFlags = -1L;

  public ActivityForwardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityForwardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[2]
        , (CommonTitleBarBinding) bindings[1]
        , (TextView) bindings[3]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.titleBar);
    setRootTag(root);
    // Makes sure the first pass hands the presenter to the title bar.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x4 falls inside the 0x6 mask that executeBindings checks.
            mDirtyFlags = 0x4L;
    }
    // The title bar's own flags are reset separately.
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (titleBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Other ids return false.
    if (BR.presenter == variableId) {
      setPresenter((com.obrazo.capitalmanagement.common.ClickPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable ClickPresenter Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // 0x2 is the presenter bit.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    titleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the included title bar; any other id needs no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeTitleBar((CommonTitleBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleBar(CommonTitleBarBinding TitleBar, int fieldId) {
    // Only a change of the whole title bar binding sets 0x1.
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Take and clear the bits together, so a setPresenter during the pass starts another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.obrazo.capitalmanagement.common.ClickPresenter presenter = mPresenter;

    // 0x6 means presenter or everything changed. A title-bar-only change (0x1) skips this and just
    // reruns the child.
    if ((dirtyFlags & 0x6L) != 0) {

      this.titleBar.setPresenter(presenter);
    }
    // Runs on every pass, so the title bar's own changes are applied here.
    executeBindingsOn(titleBar);
  }
}
