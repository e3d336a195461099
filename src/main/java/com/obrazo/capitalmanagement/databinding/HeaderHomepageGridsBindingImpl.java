/*
 * Maps an inflated header_homepage_grids tree onto the view fields of HeaderHomepageGridsBinding
 * and runs an empty bind cycle. The public constructor has mapBindings walk the tree into a
 * six-slot array. The root goes in slot 0 and the id-bearing views go in the slots listed in
 * sViewsWithIds. The private constructor then casts those slots into the parent's fields.
 * mDirtyFlags drives the cycle: invalidateAll sets it and requests a rebind, hasPendingBindings
 * reports it, and executeBindings clears it without assigning any view value.
 */
package com.obrazo.capitalmanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obrazo.capitalmanagement.R;

public class HeaderHomepageGridsBindingImpl extends HeaderHomepageGridsBinding {

    /**
     * There are no included layouts, so mapBindings reserves no slots for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers for the views found by id. For example, R.id.iv_refresh lands in
        // bindings[4], which the private constructor passes as the ivRefresh argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_service_title, 1);
        sViewsWithIds.put(R.id.gv_service_type, 2);
        sViewsWithIds.put(R.id.ll_refresh_video, 3);
        sViewsWithIds.put(R.id.iv_refresh, 4);
        sViewsWithIds.put(R.id.rv_videos, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public HeaderHomepageGridsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: slot 0 for the root plus slots 1 to 5 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HeaderHomepageGridsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. gvServiceType takes
        // bindings[2] and tvServiceTitle takes bindings[1].
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has placed the root in slot 0.
        this.mboundView0.setTag(null);
        // Tags the root view with this binding.
        setRootTag(root);
        // Field initializers run after super(), so mDirtyFlags starts as all ones. This call
        // narrows it to 0x1, which leaves one pending bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write consistent with the reads in hasPendingBindings and the clear
        // in executeBindings.
        synchronized(this) {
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
        // Stores nothing and returns true for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no fields are observed, so this never marks the binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
