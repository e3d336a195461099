/*
 * Maps an inflated header_listed_company_sort tree onto the four control fields of
 * HeaderListedCompanySortBinding and runs an empty bind cycle. mapBindings fills a five-slot array
 * with the root FrameLayout in slot 0 and the ids from sViewsWithIds in slots 1 to 4. The private
 * constructor casts each slot to the type the parent expects. invalidateAll sets mDirtyFlags,
 * hasPendingBindings reports it, and executeBindings only clears it.
 */
package com.obrazo.capitalmanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obrazo.capitalmanagement.R;

public class HeaderListedCompanySortBindingImpl extends HeaderListedCompanySortBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here must match the indices read in the private constructor. For
        // example, rb_code_asc is slot 4 and becomes rbCodeAsc.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg_sort, 1);
        sViewsWithIds.put(R.id.rb_increase, 2);
        sViewsWithIds.put(R.id.rb_code_desc, 3);
        sViewsWithIds.put(R.id.rb_code_asc, 4);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public HeaderListedCompanySortBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // 5 is the array size: the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HeaderListedCompanySortBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: rbCodeAsc takes
        // bindings[4] and rgSort takes bindings[1]. A mismatch either swaps buttons or throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioGroup) bindings[1]
            );
        // Slot 0 holds the root, a FrameLayout here.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to 0x1 and requests one bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x1 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the shared lock makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
