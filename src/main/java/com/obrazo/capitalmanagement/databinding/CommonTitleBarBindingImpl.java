/*
 * Concrete title-bar binding that turns the presenter variable into click handling. setPresenter
 * raises a dirty flag and requests a rebind. executeBindings then attaches one shared
 * OnClickListenerImpl to the back button, the right button and the right text. Each click is
 * wrapped in a join point and handed to AspectDoubleClick; the closure it receives, when run,
 * calls the presenter's onClick with the clicked view. Flags are read and cleared under a lock, so
 * a presenter set during a pass is handled by the next pass.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrazo.capitalmanagement.R;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CommonTitleBarBindingImpl extends CommonTitleBarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without a binding expression are listed here. Slots 1 to 3 (ibBack, ibRight,
        // tvRight) are located by mapBindings without this table, and their tags are cleared in
        // the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_filter, 5);
        sViewsWithIds.put(R.id.divider_title, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mPresenterOnClickAndroidViewViewOnClickListener;

    /**
     * Seven slots: the root at 0, the three clickable views at 1 to 3, and the views from the id
     * table at 4 to 6.
     */
    public CommonTitleBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CommonTitleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.ibBack.setTag(null);
        this.ibRight.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRight.setTag(null);
        setRootTag(root);
        // Sets flag 0x2, so the first pass runs with whatever presenter is set. With none set, the
        // three views are left without listeners.
        invalidateAll();
    }

    /**
     * 0x2 marks a full refresh. executeBindings tests 0x3, so either this flag or the presenter
     * flag re-applies the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while either flag is set, including before the first pass.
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
     * Only BR.presenter is accepted, and the cast throws ClassCastException for an object that is
     * not a ClickPresenter. Any other id returns false with no side effects.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((com.obrazo.capitalmanagement.common.ClickPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the presenter first, then raises flag 0x1, so the scheduled pass reads the new value.
     */
    @Override
    public void setPresenter(@Nullable com.obrazo.capitalmanagement.common.ClickPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The same id that setVariable checks.
        notifyPropertyChanged(BR.presenter);
        // Schedules executeBindings instead of changing the listeners at once.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step. A setPresenter that arrives afterwards
        // raises a flag again and is handled by a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so both blocks below act on the same presenter.
        com.obrazo.capitalmanagement.common.ClickPresenter presenter = mPresenter;
        OnClickListenerImpl presenterOnClickAndroidViewViewOnClickListener = null;

        // With a null presenter the local listener stays null. For example, setPresenter(null)
        // followed by a pass leaves setOnClickListener(null) on all three views.
        if ((dirtyFlags & 0x3L) != 0) {
                if (presenter != null) {
                    // read presenter::onClick
                    if (mPresenterOnClickAndroidViewViewOnClickListener == null) {
                        // One listener is created lazily and then reused. Because setValue swaps
                        // its presenter, views already holding it call the new one.
                        mPresenterOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    presenterOnClickAndroidViewViewOnClickListener = mPresenterOnClickAndroidViewViewOnClickListener.setValue(presenter);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same listener serves three views, so the presenter can tell them apart only by
            // the View it receives.
            this.ibBack.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.ibRight.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvRight.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Static description of onClick used to build each click's join point. It is filled in by
         * ajc$preClinit from the static initializer before any instance exists.
         */
        private static JoinPoint.StaticPart ajc$tjp_0 = null;
        /**
         * The presenter that clicks are forwarded to; replaced by setValue.
         */
        private com.obrazo.capitalmanagement.common.ClickPresenter value;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("CommonTitleBarBindingImpl.java", OnClickListenerImpl.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.obrazo.capitalmanagement.databinding.CommonTitleBarBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"),
                    135);
        }

        public OnClickListenerImpl setValue(com.obrazo.capitalmanagement.common.ClickPresenter value) {
            this.value = value;
            // Returns null for a null presenter, so the caller can pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }

        final static void onClick_aroundBody0(OnClickListenerImpl listener, android.view.View view, JoinPoint joinPoint){
            // Reads value at click time, not when the listener was attached.
            listener.value.onClick(view);
        }

        /**
         * The presenter is reached only through the closure's run, so whether and when it is
         * called depends on AspectDoubleClick.onClickListener.
         */
        @Override
        public void onClick(android.view.View view) {
            try {
                // the click goes through the double-click guard aspect before reaching the presenter
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                Object[] state = { this, view, joinPoint };
                AspectDoubleClick.aspectOf().onClickListener(new CommonTitleBarBindingImpl$OnClickListenerImpl$AjcClosure1(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Any Throwable from the aspect or the presenter propagates unchanged, including
                // checked ones.
                throw rethrow(throwable);
            }
        }

        /**
         * The cast to T is erased, so the original throwable is thrown as is, without wrapping.
         * The RuntimeException return type exists only so callers can write throw rethrow(...).
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
