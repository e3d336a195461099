/*
 * Concrete binding for the publish-type dialog layout, which has no variables and no binding
 * expressions. The constructor maps nine view slots, hands eight of them to the parent as its
 * fields and schedules one rebind. That rebind only clears the dirty flag, since there is nothing
 * to apply.
 */
package com.obrazo.capitalmanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.brivilin.ultra.custom.DrawableTextView;

public class DialogPublishKnowledgeTypeBindingImpl extends DialogPublishKnowledgeTypeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 come from these ids and slot 0 is the root, giving the nine slots
        // mapBindings is asked for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView2, 1);
        sViewsWithIds.put(R.id.tv_publish_capital, 2);
        sViewsWithIds.put(R.id.tv_publish_service, 3);
        sViewsWithIds.put(R.id.textView3, 4);
        sViewsWithIds.put(R.id.tv_ask_question, 5);
        sViewsWithIds.put(R.id.tv_answer_question, 6);
        sViewsWithIds.put(R.id.tv_only_expert, 7);
        sViewsWithIds.put(cn.finalteam.rxgalleryfinal.R.id.ib_close, 8);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public DialogPublishKnowledgeTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogPublishKnowledgeTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order. tvPublishDemand is the view
        // with id textView2 (slot 1), and tvPublishCase is the one with id textView3 (slot 4).
        super(bindingComponent, root, 0
            , (ImageButton) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (DrawableTextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only bit 0x1 is used. invalidateAll sets it and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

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
        // Nothing to apply; clearing the flag is enough for hasPendingBindings to return false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
