/*
 * Implements the share-and-more dialog binding. Its setters record which variable changed as a bit
 * in mDirtyFlags and request a rebind. executeBindings then snapshots those bits and updates only
 * the views that depend on them. A non-null presenter is wrapped in one cached OnClickListenerImpl
 * and set on all seven clickable views. showBlock is unboxed with null read as false, and turned
 * into VISIBLE or GONE for the block text and the plain view at slot 6.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogShareAndMoreOperatingBindingImpl extends DialogShareAndMoreOperatingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both tables are null because every bound view is reached through the binding tags the
        // layout carries, not through view ids.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Untyped view at slot 6. Its only binding is its visibility, which always matches tvBlock's.
     */
    @NonNull
    private final android.view.View mboundView6;
    /**
     * Created on the first rebind with a non-null presenter and then reused, so later presenters
     * only swap the object it forwards to.
     */
    private OnClickListenerImpl mPresenterOnClickAndroidViewViewOnClickListener;
    /**
     * Bits: 0x1 means the presenter changed, 0x2 means showBlock changed, and 0x4 means a full
     * invalidation. Starting at all ones makes hasPendingBindings report work before invalidateAll
     * sets 0x4.
     */
    private long mDirtyFlags = -1L;

    public DialogShareAndMoreOperatingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, cvWechat and cvWechatMoment at 1 and 2, cvQq, cvQzone and
        // cvSina at 3 to 5, the plain view at 6, then tvBlock and tvCancel at 7 and 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogShareAndMoreOperatingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Each bound view's marker tag is cleared once the view has been located.
        this.cvQq.setTag(null);
        this.cvQzone.setTag(null);
        this.cvSina.setTag(null);
        this.cvWechat.setTag(null);
        this.cvWechatMoment.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.tvBlock.setTag(null);
        this.tvCancel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks used in executeBindings, so the next pass rebinds
                // listeners and visibility together.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 8: presenter, 9: showBlock
        if (8 == variableId) {
            setPresenter((com.obrazo.capitalmanagement.common.ClickPresenter) variable);
        }
        else if (9 == variableId) {
            setShowBlock((Boolean) variable);
        }
        else {
            // An id matching neither variable returns false, telling the caller the value was not
            // taken.
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.obrazo.capitalmanagement.common.ClickPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // OR-ing keeps bits already pending from the other setter until the next pass clears
            // them all.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the change before the rebind is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setShowBlock(@Nullable Boolean ShowBlock) {
        this.mShowBlock = ShowBlock;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock. A setter that runs after this point
            // sets its bit again and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obrazo.capitalmanagement.common.ClickPresenter presenter = mPresenter;
        java.lang.Boolean showBlock = mShowBlock;
        OnClickListenerImpl presenterOnClickAndroidViewViewOnClickListener = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowBlock = false;
        int showBlockViewVISIBLEViewGONE = 0;

        // The 0x5 mask matches a presenter change or a full invalidation. For example,
        // setShowBlock alone leaves only 0x2, so this block and the listener assignments below are
        // skipped and the current listeners stay.
        if ((dirtyFlags & 0x5L) != 0) {



                if (presenter != null) {
                    // read presenter::onClick
                    if (this.mPresenterOnClickAndroidViewViewOnClickListener == null) {
                        this.mPresenterOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the same cached object, now forwarding to the new
                    // presenter.
                    presenterOnClickAndroidViewViewOnClickListener = this.mPresenterOnClickAndroidViewViewOnClickListener.setValue(presenter);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null showBlock keeps the default false, so it hides the views exactly as false
                // does.
                if (showBlock != null) {
                    // read safeUnbox(showBlock)
                    androidxDatabindingViewDataBindingSafeUnboxShowBlock = androidx.databinding.ViewDataBinding.safeUnbox(showBlock);
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowBlock) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read safeUnbox(showBlock) ? View.VISIBLE : View.GONE
                showBlockViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowBlock) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // When the presenter is null the local listener stays null, so this block clears every
        // view's click listener.
        if ((dirtyFlags & 0x5L) != 0) {

            // All seven views share one listener. Only the clicked view is passed through, so that
            // view is the presenter's only way to tell which one fired.
            this.cvQq.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.cvQzone.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.cvSina.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.cvWechat.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.cvWechatMoment.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvBlock.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvCancel.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Example: showBlock true gives VISIBLE for both tvBlock and the slot-6 view; false or
            // null gives GONE, which also removes them from layout.
            this.mboundView6.setVisibility(showBlockViewVISIBLEViewGONE);
            this.tvBlock.setVisibility(showBlockViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.obrazo.capitalmanagement.common.ClickPresenter value;
        public OnClickListenerImpl setValue(com.obrazo.capitalmanagement.common.ClickPresenter value) {
            this.value = value;
            // Returning null for a null presenter lets the result be assigned straight to a view,
            // clearing its listener.
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View view) {
            // Reached only after setValue with a non-null presenter, because a listener with a
            // null value is never handed out.
            this.value.onClick(view); 
        }
    }
}
