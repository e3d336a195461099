/*
 * Concrete binding for the knowledge-details content layout. It locates 29 views in one pass (the
 * root plus 28 views with ids), hands 28 of them to the abstract constructor and keeps the root
 * ConstraintLayout for itself. The static id table tells mapBindings which array slot each id goes
 * into, and the constructor reorders those slots into the superclass parameter order. Dirty flags
 * are kept so the usual rebind cycle runs, but with no variables or observables, executeBindings
 * writes nothing to any view.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrazo.capitalmanagement.R;

public class CommonKnowledgeDetailsContentBindingImpl extends CommonKnowledgeDetailsContentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings creates no sub-bindings.
        sIncludes = null;
        // Slots run from 1 to 28, with slot 0 left for the root. For example, R.id.cl_annex goes
        // to slot 10, which is why the constructor reads clAnnex from bindings[10].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_avatar, 1);
        sViewsWithIds.put(R.id.sdv_avatar, 2);
        sViewsWithIds.put(R.id.tv_follow, 3);
        sViewsWithIds.put(R.id.tv_username, 4);
        sViewsWithIds.put(R.id.iv_certification, 5);
        sViewsWithIds.put(R.id.iv_vip, 6);
        sViewsWithIds.put(R.id.iv_expert, 7);
        sViewsWithIds.put(R.id.tv_expert_field, 8);
        sViewsWithIds.put(R.id.tv_content, 9);
        sViewsWithIds.put(R.id.cl_annex, 10);
        sViewsWithIds.put(R.id.gv_photos, 11);
        sViewsWithIds.put(R.id.sdv_cover, 12);
        sViewsWithIds.put(R.id.iv_play_icon, 13);
        sViewsWithIds.put(R.id.tv_play_count, 14);
        sViewsWithIds.put(R.id.tv_duration, 15);
        sViewsWithIds.put(R.id.rl_file, 16);
        sViewsWithIds.put(R.id.iv_file_icon, 17);
        sViewsWithIds.put(R.id.tv_file_name, 18);
        sViewsWithIds.put(R.id.tv_publish_date, 19);
        sViewsWithIds.put(R.id.tv_view_count, 20);
        sViewsWithIds.put(R.id.tv_publish_hint, 21);
        sViewsWithIds.put(R.id.divider, 22);
        sViewsWithIds.put(R.id.tv_praise, 23);
        sViewsWithIds.put(R.id.tv_praise_count, 24);
        sViewsWithIds.put(R.id.gv_avatars, 25);
        sViewsWithIds.put(R.id.left_divider, 26);
        sViewsWithIds.put(R.id.gray_dot, 27);
        sViewsWithIds.put(R.id.right_divider, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the tree once and returns 29 entries: index 0 holds the root, and the rest
     * are placed by sViewsWithIds.
     */
    public CommonKnowledgeDetailsContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count because nothing observable is tracked. Each cast assumes
     * the layout's view type; for example, bindings[25] must be a SuperGridView.
     */
    private CommonKnowledgeDetailsContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[27]
            , (com.brivilin.ultra.custom.SuperGridView) bindings[25]
            , (com.brivilin.ultra.custom.SuperGridView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[28]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[20]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links the root view back to this binding.
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1 and requests the first binding pass,
        // which has nothing to set.
        invalidateAll();
    }

    /**
     * 0x1 is the only flag defined. requestRebind asks the superclass to schedule executeBindings
     * rather than run it here.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings clears the flags. For example, it returns true
     * again right after invalidateAll sets 0x1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable exists for this layout. The argument is not stored, and the method returns true
     * whatever the id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields are registered, so no field change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags under the lock, because no view depends on data.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
