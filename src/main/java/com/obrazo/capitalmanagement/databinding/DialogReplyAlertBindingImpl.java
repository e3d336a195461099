/*
 * Concrete binding for the reply alert layout. The constructor maps twelve view slots, passes
 * eleven of them to the parent as its fields and keeps the root ConstraintLayout. The layout has
 * no variables or expressions, so the rebind it schedules only clears the dirty flag.
 */
package com.obrazo.capitalmanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;

public class DialogReplyAlertBindingImpl extends DialogReplyAlertBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 11 come from these ids and slot 0 is the root, giving the twelve slots
        // mapBindings is asked for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_atm_img_left, 1);
        sViewsWithIds.put(R.id.iv_atm_username_left, 2);
        sViewsWithIds.put(R.id.fl_content, 3);
        sViewsWithIds.put(R.id.tv_object_type, 4);
        sViewsWithIds.put(io.rong.imkit.R.id.tv_content, 5);
        sViewsWithIds.put(R.id.iv_object_img, 6);
        sViewsWithIds.put(R.id.iv_play, 7);
        sViewsWithIds.put(R.id.iv_icon, 8);
        sViewsWithIds.put(R.id.imageView, 9);
        sViewsWithIds.put(io.rong.sight.R.id.tv_cancel, 10);
        sViewsWithIds.put(R.id.tv_send, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public DialogReplyAlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogReplyAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order. Some field names differ from
        // their view ids: sdvAvatar is iv_atm_img_left (slot 1), tvUsername is
        // iv_atm_username_left (slot 2) and tvFileName is imageView (slot 9).
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3]
            , (ImageView) bindings[8]
            , (ImageView) bindings[7]
            , (SimpleDraweeView) bindings[1]
            , (SimpleDraweeView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[11]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists here; it keeps hasPendingBindings true until executeBindings
                // resets it.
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
        // This binding holds no variables; every id is reported as set and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to apply, so the pass only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
