/*
 * Binds the title bar's two variables to its views. isPrivate decides whether the spacer and the
 * tvAcquaintanceRadar label are shown, and the presenter becomes the click listener of the back
 * button, the right button and that label. Setters record a dirty bit and request a rebind;
 * executeBindings later takes and clears the bits under a lock and updates only the views whose
 * inputs changed. Each click passes through OnClickListenerImpl, which hands it to the
 * AspectDoubleClick aspect inside an AroundClosure before the presenter's onClick can run.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import io.rong.imkit.R;

import org.aspectj.runtime.reflect.Factory;

public class CommonConversationTitleBarBindingImpl extends CommonConversationTitleBarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.tv_title resolves through the imported R, while iv_mosaic_title uses the app's own R;
     * both are looked-up views at slots 5 and 6. Slots 1 to 4 are filled by mapBindings without an
     * entry here, and the constructor clears their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.iv_mosaic_title, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mPresenterOnClickAndroidViewViewOnClickListener;

    public CommonConversationTitleBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, the four views that receive listeners or visibility at 1 to
        // 4, and the two looked-up views at 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CommonConversationTitleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Space) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags of the views at slots 1 to 4 and of the root before setRootTag attaches
        // this binding to the root view.
        this.ibBack.setTag(null);
        this.ibRight.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.spStart.setTag(null);
        this.tvAcquaintanceRadar.setTag(null);
        setRootTag(root);
        // Starts the first pass with flag 0x4, so isPrivate and the presenter are both applied
        // even if no setter has been called yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 stands for everything: 0x4 & 0x5 and 0x4 & 0x6 are both non-zero, so both
                // update blocks in executeBindings run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including one set by a setter since the last pass, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that this binding does not hold that
        // variable.
        if (BR.isPrivate == variableId) {
            // A value that is not a Boolean makes this cast throw ClassCastException; null passes
            // the cast and later reads as false.
            setIsPrivate((java.lang.Boolean) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((com.obrazo.capitalmanagement.common.ClickPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 feeds only the visibility block in executeBindings. The value is stored before the
     * bit is set, so the pass that sees the bit also reads the new value.
     */
    public void setIsPrivate(@Nullable java.lang.Boolean IsPrivate) {
        this.mIsPrivate = IsPrivate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of BR.isPrivate before the rebind is requested.
        notifyPropertyChanged(BR.isPrivate);
        super.requestRebind();
    }
    /**
     * Bit 0x2 feeds only the listener block in executeBindings; the presenter is stored before the
     * bit is set.
     */
    public void setPresenter(@Nullable com.obrazo.capitalmanagement.common.ClickPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, then works on the copy. A setter that runs
        // during this pass sets a fresh bit and requests another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both variables into locals once, so every view in this pass sees the same values.
        java.lang.Boolean isPrivate = mIsPrivate;
        com.obrazo.capitalmanagement.common.ClickPresenter presenter = mPresenter;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPrivate = false;
        android.view.View.OnClickListener presenterOnClickAndroidViewViewOnClickListener = null;

        // 0x5 is the isPrivate bit (0x1) or the full-rebind bit (0x4). safeUnbox turns a null
        // Boolean into false, so an unset isPrivate hides both views.
        if ((dirtyFlags & 0x5L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isPrivate)
                androidxDatabindingViewDataBindingSafeUnboxIsPrivate = androidx.databinding.ViewDataBinding.safeUnbox(isPrivate);
            if((dirtyFlags & 0x5L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsPrivate) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // 0x6 is the presenter bit (0x2) or the full-rebind bit (0x4). One OnClickListenerImpl is
        // created lazily and reused, with only its presenter replaced; with a null presenter the
        // local listener stays null.
        if ((dirtyFlags & 0x6L) != 0 && presenter != null) {
            if (mPresenterOnClickAndroidViewViewOnClickListener == null) {
                mPresenterOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            presenterOnClickAndroidViewViewOnClickListener = mPresenterOnClickAndroidViewViewOnClickListener.setValue(presenter);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Example: setIsPrivate(true) sets 0x1, and 0x1 & 0x5 != 0, so both views become
            // VISIBLE. The listener block is skipped because 0x1 & 0x6 == 0.
            this.spStart.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsPrivate ? android.view.View.VISIBLE : android.view.View.GONE);
            this.tvAcquaintanceRadar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsPrivate ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null presenter this passes null, removing any earlier listener from all three
            // views. All three share one listener, and the clicked View is what gets passed on to
            // the presenter.
            this.ibBack.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.ibRight.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvAcquaintanceRadar.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The presenter this listener forwards to. It is replaced in place on each pass that has a
         * non-null presenter.
         */
        private com.obrazo.capitalmanagement.common.ClickPresenter value;
        /**
         * Returns null for a null presenter, so no listener would be set; otherwise it returns
         * this same instance.
         */
        public OnClickListenerImpl setValue(com.obrazo.capitalmanagement.common.ClickPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Static description of onClick's execution, built once in ajc$preClinit and used to make
         * a JoinPoint for each click.
         */
        private static  org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;
        static {
            ajc$preClinit();
        }
        private static final  void ajc$preClinit() {
            // Records the declaring class, the parameter type View, the parameter name and the
            // void return of onClick in that static part.
            Factory factory = new Factory("CommonConversationTitleBarBindingImpl.java", CommonConversationTitleBarBindingImpl.OnClickListenerImpl.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrazo.capitalmanagement.databinding.CommonConversationTitleBarBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 174);
        }
        static final   void onClickAroundBody(com.obrazo.capitalmanagement.databinding.CommonConversationTitleBarBindingImpl.OnClickListenerImpl listener,android.view.View arg0, org.aspectj.lang.JoinPoint joinPoint){
            // The only place the presenter is called, and it runs only when the aspect proceeds
            // with the closure. value is non-null here because setValue is called only with a
            // non-null presenter.
            listener.value.onClick(arg0);
        }

        @Override
        public void onClick(android.view.View arg0) {
            try {
                // A new JoinPoint is built for every click, with this listener as both this and
                // target and the clicked view as the argument.
                org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
                AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
                // The state array order (listener, view, joinPoint) must match the indexes
                // AjcClosure1.run reads. The aspect's onClickListener receives the closure, and
                // the presenter is reached only if that advice runs it.
                aspectDoubleClick.onClickListener(new CommonConversationTitleBarBindingImpl$OnClickListenerImpl$AjcClosure1(new Object[]{ this, arg0, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                // Any throwable from the advice or the presenter is rethrown as it is, so onClick
                // can let checked exceptions escape without declaring them.
                throw rethrow(e);
            }
        }

        // Rethrows any throwable unchecked, without wrapping it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site and the cast is erased, so the
            // original throwable propagates. The RuntimeException return type only allows callers
            // to write throw rethrow(e).
            throw (T) thrown;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isPrivate
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
        flag 3 (0x8L): safeUnbox(isPrivate) ? View.VISIBLE : View.GONE
        flag 4 (0x10L): safeUnbox(isPrivate) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
