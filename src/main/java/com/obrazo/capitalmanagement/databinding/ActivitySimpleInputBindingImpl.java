/*
 * Concrete binding for activity_simple_input that forwards a ClickPresenter into the included
 * title bar binding. mapBindings locates the views once into a four-slot array. The title bar is
 * registered as the single local field, so its changes return through onFieldChange with id 0.
 * Setters and change callbacks set bits in mDirtyFlags under synchronized(this) and request a
 * rebind. executeBindings later consumes those bits and then runs the included binding's own pass.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

public class ActivitySimpleInputBindingImpl extends ActivitySimpleInputBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout, which includes common_title_bar into slot 1. Slots 2
        // and 3 are filled by id from sViewsWithIds.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {R.layout.common_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_input, 2);
        sViewsWithIds.put(R.id.ib_clear, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * 0x1 marks a title bar change, 0x2 a new presenter and 0x4 a full invalidation. Starting at
     * all ones keeps everything pending until the constructor's invalidateAll resets the value to
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivitySimpleInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySimpleInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (EditText) bindings[2]
            , (ImageButton) bindings[3]
            , (CommonTitleBarBinding) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the include as the one local field counted by super's third argument, which
        // routes its change notifications to onFieldChange.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the bit. Because 0x4 lies inside the 0x6 mask in
                // executeBindings, the presenter is pushed again on the next pass.
                mDirtyFlags = 0x4L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately or its
        // views would not refresh.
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
        // Reports pending work even when this binding's own flags are clear, so waiting on this
        // binding also covers the title bar.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The same id is notified in setPresenter. Any other id is reported as not handled.
        if (BR.presenter == variableId) {
            setPresenter((ClickPresenter) variable);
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
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((CommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(CommonTitleBarBinding TitleBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Only records the change. 0x1 is outside the 0x6 mask, so a title bar change
                    // alone does not resend the presenter, but executeBindingsOn still runs.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the lock means a setter that runs during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        ClickPresenter presenter = mPresenter;
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleBar.setPresenter(presenter);
        }
        // Runs after setPresenter, so the title bar binds with the presenter handed over just
        // above.
        executeBindingsOn(titleBar);
    }
}
