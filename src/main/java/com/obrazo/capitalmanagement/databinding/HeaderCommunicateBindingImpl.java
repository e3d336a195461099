/*
 * Binds a header layout whose root ConstraintLayout holds an included common_communicate layout
 * and ten views looked up by id. The two static tables tell mapBindings where each view goes in a
 * 12-slot array: slot 0 is the root, slot 1 is the included binding, and slots 2 to 11 are the
 * id-mapped views. The class has no variables of its own. Its only observed field is the included
 * binding, tracked as local field 0. For that reason invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings also act on the included binding, so the two stay in step.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HeaderCommunicateBindingImpl extends HeaderCommunicateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 is the size of the bindings array: the root, the include, and the ten id-mapped
        // views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // Slot 0 is the view that holds the include, and the included common_communicate binding
        // is placed in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"common_communicate"},
            new int[] {1},
            new int[] {com.obrazo.capitalmanagement.R.layout.common_communicate});
        // Each id maps to the slot the constructor later reads and casts, so changing an index
        // here requires the matching change in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_publish_from, 2);
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_publish_date, 3);
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_view_count, 4);
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_praise_count, 5);
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.view_comment, 6);
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_praise, 7);
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_comment_count, 8);
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.gv_avatars, 9);
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.wide_divider, 10);
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_comment, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HeaderCommunicateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills the 12-entry array using the two tables
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HeaderCommunicateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is the included binding. The slots
        // are passed in the base constructor's parameter order, not slot order. For example, slot
        // 6 (view_comment) comes second and slot 9 (gv_avatars) comes third.
        super(bindingComponent, root, 1
            , (com.obrazo.capitalmanagement.databinding.CommonCommunicateBinding) bindings[1]
            , (android.view.View) bindings[6]
            , (com.brivilin.ultra.custom.SuperGridView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[10]
            );
        // Registers the included binding as local field 0 so its changes reach onFieldChange.
        // content is only assigned by the super call, so this step must come after it.
        setContainedBinding(this.content);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the initial dirty state and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2L), the general flag in the mapping below; flag 0 is set
                // only when the included binding reports a change.
                mDirtyFlags = 0x2L;
        }
        // The included binding binds its own views, so it must be invalidated as well.
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are 0.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout observes data with the same lifecycle.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id, and no variable is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.obrazo.capitalmanagement.databinding.CommonCommunicateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.obrazo.capitalmanagement.databinding.CommonCommunicateBinding Content, int fieldId) {
        // field id 0 stands for a change of the whole binding
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets flag 0 (0x1L), and returning true reports that the change needs a
                    // rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read because no expression here depends on them.
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of the included layout as part of this pass.
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): null
    flag mapping end*/
}
