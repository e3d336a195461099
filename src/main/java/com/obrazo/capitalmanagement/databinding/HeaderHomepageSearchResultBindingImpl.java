/*
 * Maps an inflated header_homepage_search_result tree onto the two view fields of
 * HeaderHomepageSearchResultBinding and runs an empty bind cycle. mapBindings fills a three-slot
 * array: the root LinearLayout in slot 0, rv_user in slot 1 and tv_published_title in slot 2. The
 * private constructor casts those slots into the parent's fields. mDirtyFlags is set by
 * invalidateAll, reported by hasPendingBindings and cleared by executeBindings, which assigns no
 * view values.
 */
package com.obrazo.capitalmanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obrazo.capitalmanagement.R;

public class HeaderHomepageSearchResultBindingImpl extends HeaderHomepageSearchResultBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These slot numbers must match the indices the private constructor reads: bindings[1]
        // becomes rvUser and bindings[2] becomes tvPublishedTitle.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_user, 1);
        sViewsWithIds.put(R.id.tv_published_title, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public HeaderHomepageSearchResultBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // 3 is the array size: the root plus the two ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HeaderHomepageSearchResultBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 always holds the root. The cast fails if the layout's root is not a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and schedules a single bind pass.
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
        // No fields are observed, so no change ever makes the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Uses the same lock as invalidateAll and hasPendingBindings, so each of them sees a
            // whole write.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
