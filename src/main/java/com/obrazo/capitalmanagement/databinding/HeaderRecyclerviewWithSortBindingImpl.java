/*
 * Binds header_recyclerview_with_sort, a LinearLayout that holds an included header_new_sort bar
 * and a RecyclerView, and keeps the included binding in step with this one. The constructor
 * registers the sort bar as a contained binding and as observed field 0. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass through to the sort bar. Bit
 * 0x2 marks this layout dirty, and bit 0x1 is set when the sort bar reports a change to all of its
 * fields. executeBindings clears both bits and then runs the sort bar's own bindings.
 */
package com.obrazo.capitalmanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obrazo.capitalmanagement.BR;
import com.obrazo.capitalmanagement.R;

public class HeaderRecyclerviewWithSortBindingImpl extends HeaderRecyclerviewWithSortBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 3 matches the binding array. setIncludes(0, ...) records that the include sits
        // under the root at index 0, is tagged header_new_sort, and fills slot 1 with a binding
        // for R.layout.header_new_sort.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"header_new_sort"},
            new int[] {1},
            new int[] {R.layout.header_new_sort});
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found by id and is placed in slot 2.
        sViewsWithIds.put(R.id.rv_content, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HeaderRecyclerviewWithSortBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots are needed: root 0, included sort bar 1, RecyclerView 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HeaderRecyclerviewWithSortBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the sort bar an observed slot, which is why onFieldChange
        // handles id 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.obrazo.capitalmanagement.databinding.HeaderNewSortBinding) bindings[1]
            );
        // This must come after the super call that receives the sort bar. Once contained, the sort
        // bar asks this binding to rebind instead of scheduling a rebind of its own.
        setContainedBinding(this.sortBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so one call here refreshes the whole layout, sort bar
        // included.
        sortBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change waiting only in the sort bar still counts as pending for this binding.
        if (sortBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so the included layout uses the same lifecycle owner as this one.
        sortBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Id 0 is the only observed field, so the object is always the sort bar binding;
                // any other id falls through to false.
                return onChangeSortBar((com.obrazo.capitalmanagement.databinding.HeaderNewSortBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSortBar(com.obrazo.capitalmanagement.databinding.HeaderNewSortBinding SortBar, int fieldId) {
        // Only BR._all, a change to the whole sort bar, sets bit 0x1. Any other field id returns
        // false and leaves the flags unchanged.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs after the flags are cleared and makes the sort bar apply its pending bindings in
        // the same pass as this layout.
        executeBindingsOn(sortBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sortBar
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
