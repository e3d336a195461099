/*
 * Binds the photo and video viewer layout to a ClickPresenter that handles clicks on the ibMore
 * button. setPresenter and invalidateAll mark mDirtyFlags under the instance lock and request a
 * rebind. executeBindings takes and clears the flags and, if either bit is set, points a reused
 * OnClickListenerImpl at the presenter. Clicks on that listener go to AspectDoubleClick wrapped in
 * AjcClosure1, whose run reaches the presenter's onClick.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.runtime.reflect.Factory;

public class ActivityPhotoAndVideoViewerBindingImpl extends ActivityPhotoAndVideoViewerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 are found by id. Slot 0 (the root FrameLayout) and slot 1 (ibMore) are not
        // listed.
        sViewsWithIds.put(R.id.vp_photo, 2);
        sViewsWithIds.put(R.id.fl_download_progress, 3);
        sViewsWithIds.put(R.id.rc_sight_progress, 4);
        sViewsWithIds.put(R.id.tv_count_down, 5);
    }
    // listeners
    private OnClickListenerImpl mPresenterOnClickAndroidViewViewOnClickListener;

    public ActivityPhotoAndVideoViewerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPhotoAndVideoViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot order, so flRoot is the root view itself (slot 0) and
        // flDownloadProgress is slot 3. No observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageButton) bindings[1]
            , (io.rong.imkit.widget.CircleProgressView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        this.flRoot.setTag(null);
        this.ibMore.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, a bit the 0x3 mask in executeBindings accepts, so
                // the listener is set even when the presenter is unchanged.
                mDirtyFlags = 0x2L;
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
        // Other ids return false.
        if (BR.presenter == variableId) {
            setPresenter((com.obrazo.capitalmanagement.common.ClickPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable com.obrazo.capitalmanagement.common.ClickPresenter Presenter) {
        // Assigned before flag 0x1 is set, so the next binding pass reads this presenter.
        this.mPresenter = Presenter;
        synchronized(this) {
            // Flag 0 (0x1) marks the presenter as changed before observers are told about BR.presenter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no field change dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a presenter set during this pass raises a
            // new bit and a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obrazo.capitalmanagement.common.ClickPresenter presenter = mPresenter;
        android.view.View.OnClickListener presenterOnClickAndroidViewViewOnClickListener = null;

        // For example, after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so the listener
        // is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null presenter leaves the listener null, and ibMore then receives that null.
                if (presenter != null) {
                    // read presenter::onClick
                    presenterOnClickAndroidViewViewOnClickListener = (((mPresenterOnClickAndroidViewViewOnClickListener == null) ? (mPresenterOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickAndroidViewViewOnClickListener).setValue(presenter));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.ibMore.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.obrazo.capitalmanagement.common.ClickPresenter value;
        public OnClickListenerImpl setValue(com.obrazo.capitalmanagement.common.ClickPresenter value) {
            this.value = value;
            // Returns null for a null presenter, so ibMore is given no listener instead of one
            // that would call nothing.
            return this.value == null ? null : this;
        }
        private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;
        static {
            Factory factory = new Factory("ActivityPhotoAndVideoViewerBindingImpl.java", OnClickListenerImpl.class);
            // Names the executed method, its declaring class and its View parameter for the join
            // point built on each click.
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrazo.capitalmanagement.databinding.ActivityPhotoAndVideoViewerBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 129);
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The click is handed to the double-click aspect, which decides whether the presenter is called
            try {
                // Built per click, holding this listener as this and target and the clicked view
                // as the argument.
                org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, arg0);
                AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
                Object[] state = new Object[3];
                state[0] = this;
                state[1] = arg0;
                state[2] = joinPoint;
                // The state order (listener, view, join point) is the order in which
                // AjcClosure1.run reads it back.
                aspectDoubleClick.onClickListener(new ActivityPhotoAndVideoViewerBindingImpl$OnClickListenerImpl$AjcClosure1(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        static final void onClick_aroundBody0(OnClickListenerImpl listener, android.view.View arg0,org.aspectj.lang.JoinPoint joinPoint) {
             // value is non-null when reached through an attached listener, since setValue hands
             // out this instance only for a non-null presenter.
             listener.value.onClick(arg0); 
        }

        // Rethrows any throwable unchanged without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
