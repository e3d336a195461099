/*
 * Implements the video details header binding. It locates the twenty-one child views partly
 * through binding tags and partly through ids. Its setters mark a dirty bit for each variable and
 * request a rebind. executeBindings snapshots those bits and updates only what changed: a non-null
 * presenter is wrapped in one cached OnClickListenerImpl and set on ten clickable views, and
 * isSelf is unboxed with null read as false to pick GONE or VISIBLE for tvFollow and
 * tvPrivateChat.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

public class HeaderVideoDetailsBindingImpl extends HeaderVideoDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The eleven views with no binding expression are found by id and fill slots 11 to 21.
        // Slots 1 to 10 hold the tagged views, which have expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_brief, 11);
        sViewsWithIds.put(R.id.tv_course_details, 12);
        sViewsWithIds.put(R.id.tv_play_count, 13);
        sViewsWithIds.put(R.id.tv_publish_date, 14);
        sViewsWithIds.put(R.id.rv_parts, 15);
        sViewsWithIds.put(R.id.ll_action_layout, 16);
        sViewsWithIds.put(R.id.tv_thumb_up_count, 17);
        sViewsWithIds.put(R.id.tv_dislike_count, 18);
        sViewsWithIds.put(R.id.tv_collection_count, 19);
        sViewsWithIds.put(R.id.tv_share_count, 20);
        sViewsWithIds.put(R.id.tv_comment_count, 21);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built on the first rebind with a non-null presenter and reused afterward, so a new presenter
     * only changes what it forwards to.
     */
    private OnClickListenerImpl mPresenterOnClickAndroidViewViewOnClickListener;
    /**
     * Bits: 0x1 means the presenter changed, 0x2 means isSelf changed, and 0x4 means a full
     * invalidation. Starting at all ones keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public HeaderVideoDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-two slots: the root at 0, tagged views at 1 to 10, and id-mapped views at 11 to
        // 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private HeaderVideoDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (com.ctetin.expandabletextviewlibrary.ExpandableTextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (com.ctetin.expandabletextviewlibrary.ExpandableTextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            );
        // Only the tagged views and the root have marker tags to clear; the id-mapped views are
        // left alone.
        this.flCollect.setTag(null);
        this.flDislike.setTag(null);
        this.flShare.setTag(null);
        this.flThumbUp.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sdvAvatar.setTag(null);
        this.tvCoursePrice.setTag(null);
        this.tvFansCount.setTag(null);
        this.tvFollow.setTag(null);
        this.tvName.setTag(null);
        this.tvPrivateChat.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both masks below, so the first pass binds listeners and
                // visibility.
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
        // 8: presenter, 4: isSelf
        if (8 == variableId) {
            setPresenter((com.obrazo.capitalmanagement.common.ClickPresenter) variable);
        }
        else if (4 == variableId) {
            setIsSelf((Boolean) variable);
        }
        else {
            // An unknown id is reported as not set, so the caller can tell it was ignored.
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.obrazo.capitalmanagement.common.ClickPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // OR-ing keeps the isSelf bit if it is already pending, so one pass handles both
            // changes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setIsSelf(@Nullable Boolean IsSelf) {
        this.mIsSelf = IsSelf;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of the isSelf property are told before the rebind is scheduled.
        notifyPropertyChanged(4);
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
            // Reading and zeroing under the lock means a setter that runs concurrently re-flags
            // its bit for another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obrazo.capitalmanagement.common.ClickPresenter presenter = mPresenter;
        java.lang.Boolean isSelf = mIsSelf;
        OnClickListenerImpl presenterOnClickAndroidViewViewOnClickListener = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsSelf = false;
        int isSelfViewGONEViewVISIBLE = 0;

        // 0x5 matches a presenter change or a full invalidation. For example, setIsSelf alone
        // leaves 0x2, so the ten listeners are not touched.
        if ((dirtyFlags & 0x5L) != 0) {



                if (presenter != null) {
                    // read presenter::onClick
                    if (this.mPresenterOnClickAndroidViewViewOnClickListener == null) {
                        this.mPresenterOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue points the cached listener at the new presenter and returns that
                    // same object.
                    presenterOnClickAndroidViewViewOnClickListener = this.mPresenterOnClickAndroidViewViewOnClickListener.setValue(presenter);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With isSelf null the default false stands, so tvFollow and tvPrivateChat stay
                // visible.
                if (isSelf != null) {
                    // read safeUnbox(isSelf)
                    androidxDatabindingViewDataBindingSafeUnboxIsSelf = androidx.databinding.ViewDataBinding.safeUnbox(isSelf);
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsSelf) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read safeUnbox(isSelf) ? View.GONE : View.VISIBLE
                isSelfViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsSelf) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null local here clears the listeners. Otherwise all ten views forward to the
            // presenter with the clicked view as the argument.
            this.flCollect.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.flDislike.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.flShare.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.flThumbUp.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.sdvAvatar.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvCoursePrice.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvFansCount.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvFollow.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvName.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvPrivateChat.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Example: isSelf true gives GONE for both views, removing them from layout; false or
            // null gives VISIBLE.
            this.tvFollow.setVisibility(isSelfViewGONEViewVISIBLE);
            this.tvPrivateChat.setVisibility(isSelfViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.obrazo.capitalmanagement.common.ClickPresenter value;
        public OnClickListenerImpl setValue(com.obrazo.capitalmanagement.common.ClickPresenter value) {
            this.value = value;
            // A null presenter yields null rather than a listener that would forward to nothing.
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View view) {
            // Reached only when value is non-null, since setValue never hands out this object
            // while value is null.
            this.value.onClick(view); 
        }
    }
}
