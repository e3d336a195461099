/*
 * Binds the file-preview screen's layout to four variables, loading, loadError, text and
 * presenter, plus an included title bar. Each setter stores its value, sets one bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the lock and
 * updates only the views whose inputs changed. The progress bar and its label follow loading, the
 * error panel follows loadError with loading off, and the retry button and title bar get the
 * presenter. Retry clicks pass through AspectJ around advice before they reach the presenter.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityFilePreviewBindingImpl extends ActivityFilePreviewBinding {

    /**
     * Root slot 0 includes common_title_bar, whose binding lands at index 5 of the 12-entry
     * bindings array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {5},
            new int[] {com.obrazo.capitalmanagement.R.layout.common_title_bar});
        // Views that have ids but no expressions, mapped to fixed indices 6 to 11 of the bindings
        // array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.pdf_view, 6);
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.ll_not_support, 7);
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.imageView, 8);
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_name, 9);
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.tv_size, 10);
        sViewsWithIds.put(com.obrazo.capitalmanagement.R.id.btn_open, 11);
    }
    /**
     * One listener instance is kept across rebinds, and only its presenter is swapped.
     */
    private ActivityFilePreviewBindingImpl.OnClickListenerImpl mPresenterOnClickAndroidViewViewOnClickListener;
    /**
     * Bits of pending change: 0x1 title bar, 0x2 loading, 0x4 presenter, 0x8 text, 0x10 loadError,
     * 0x20 everything. Starting at -1 marks every bit dirty until the constructor's invalidateAll
     * replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final TextView mboundView2;

    public ActivityFilePreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns 12 views and bindings, indexed as
        // the static tables set up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityFilePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0, the only one observed, is the title bar, as onFieldChange shows.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (com.github.barteksc.pdfviewer.PDFView) bindings[6]
            , (android.widget.ProgressBar) bindings[1]
            , (com.obrazo.capitalmanagement.databinding.CommonTitleBarBinding) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Views driven by expressions are located through their tags during mapping; once they are
        // mapped, the tags are cleared.
        this.btnRetry.setTag(null);
        this.llError.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.progress.setTag(null);
        // Registers the included title bar as a child of this binding.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // The first executeBindings then sets every view, since no input has been applied yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces any partial bits with 0x20, which every mask
                // in executeBindings includes.
                mDirtyFlags = 0x20L;
        }
        // The title bar keeps its own flags, so it has to be invalidated separately.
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
        // Pending work in the included title bar counts as pending here too.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false and changes nothing. A value of the wrong type for a known id throws ClassCastException.
        if (BR.loading == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((com.obrazo.capitalmanagement.common.ClickPresenter) variable);
        }
        else if (BR.text == variableId) {
            setText((java.lang.String) variable);
        }
        else if (BR.loadError == variableId) {
            setLoadError((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoading(@Nullable java.lang.Boolean Loading) {
        // Every setter follows this pattern: store the field, set its bit under the lock, notify
        // property observers, then schedule a rebind. The views change later in executeBindings,
        // not here.
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.obrazo.capitalmanagement.common.ClickPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }
    @Override
    public void setLoadError(@Nullable java.lang.Boolean LoadError) {
        this.mLoadError = LoadError;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.loadError);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.obrazo.capitalmanagement.databinding.CommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.obrazo.capitalmanagement.databinding.CommonTitleBarBinding TitleBar, int fieldId) {
        // Only a whole-binding change of the title bar marks 0x1; changes to its single properties
        // are ignored here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are read and cleared together, so a setter called during this pass sets fresh bits
        // for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each input is read once into a local, so the rest of the pass works from that one set of
        // values.
        java.lang.Boolean loading = mLoading;
        ActivityFilePreviewBindingImpl.OnClickListenerImpl presenterOnClickAndroidViewViewOnClickListener = null;
        boolean mboundView4Boolean = false;
        int errLoadingViewVISIBLEViewGONE = 0;
        int progressMboundView2AndroidViewViewVISIBLEViewGONE = 0;
        com.obrazo.capitalmanagement.common.ClickPresenter presenter = mPresenter;
        java.lang.String text = mText;
        boolean doubleCheckLoadingErrorAndTrueLoadIfErrMBoolean = false;
        boolean doubleCheckLoadingErrorAndTrueMboundView4Boolean = false;
        java.lang.Boolean loadError = mLoadError;
        boolean loadErrorLoadingErrorTrueMboundView4Boolean = false;

        // 0x32 means loading, loadError or everything changed. Both Booleans are unboxed with null
        // read as false.
        if ((dirtyFlags & 0x32L) != 0) {

                doubleCheckLoadingErrorAndTrueLoadIfErrMBoolean = androidx.databinding.ViewDataBinding.safeUnbox(loading);
                doubleCheckLoadingErrorAndTrueMboundView4Boolean = androidx.databinding.ViewDataBinding.safeUnbox(loadError);
            if((dirtyFlags & 0x22L) != 0) {
                if(doubleCheckLoadingErrorAndTrueLoadIfErrMBoolean) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x22L) != 0) {

                    // progress and its label are shown only while loading
                    progressMboundView2AndroidViewViewVISIBLEViewGONE = ((doubleCheckLoadingErrorAndTrueLoadIfErrMBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                    // Worked case: loading false and loadError true give true here, so the error
                    // panel becomes VISIBLE and progress GONE. With loading true the panel stays
                    // GONE whatever loadError is.
                    mboundView4Boolean = !(doubleCheckLoadingErrorAndTrueLoadIfErrMBoolean);

            if((dirtyFlags & 0x32L) != 0) {

                    // error panel is shown when loading failed and is no longer in progress
                    loadErrorLoadingErrorTrueMboundView4Boolean = (doubleCheckLoadingErrorAndTrueMboundView4Boolean) & (mboundView4Boolean);
                if((dirtyFlags & 0x32L) != 0) {
                    if(loadErrorLoadingErrorTrueMboundView4Boolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    errLoadingViewVISIBLEViewGONE = ((loadErrorLoadingErrorTrueMboundView4Boolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Presenter or everything changed. If the presenter is null, the local listener stays null
        // and the retry button's listener is cleared below.
        if ((dirtyFlags & 0x24L) != 0) {

            if(presenter != null) {
                if (this.mPresenterOnClickAndroidViewViewOnClickListener == null) {
                            this.mPresenterOnClickAndroidViewViewOnClickListener = new ActivityFilePreviewBindingImpl.OnClickListenerImpl();
                }
                presenterOnClickAndroidViewViewOnClickListener = this.mPresenterOnClickAndroidViewViewOnClickListener.setValue(presenter);
            }
        }

        if ((dirtyFlags & 0x32L) != 0) {

            this.llError.setVisibility(errLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // The label text is pushed only when text or everything changed (0x28).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, text);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.mboundView2.setVisibility(progressMboundView2AndroidViewViewVISIBLEViewGONE);
            this.progress.setVisibility(progressMboundView2AndroidViewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.btnRetry.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            // The title bar gets the same presenter, which may be null.
            this.titleBar.setPresenter(presenter);
        }
        // Runs the title bar's own pending bindings on every pass, whatever bits were set here.
        executeBindingsOn(titleBar);
    }
    /**
     * Adapts View.OnClickListener to ClickPresenter and holds one presenter at a time.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.obrazo.capitalmanagement.common.ClickPresenter value;
        public OnClickListenerImpl setValue(com.obrazo.capitalmanagement.common.ClickPresenter value) {
            this.value = value;
            // Returning null for a null presenter makes the caller set no listener at all.
            return value == null ? null : this;
        }
        /**
         * Static description of onClick's execution, built once in the static block and shared by
         * every click.
         */
        private static org.aspectj.lang.JoinPoint.StaticPart clickJoinPoint = null;
        static {
            initJoinPoints();
        }
        private static void initJoinPoints(){
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ActivityFilePreviewBindingImpl.java", OnClickListenerImpl.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrazo.capitalmanagement.databinding.ActivityFilePreviewBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 274);
        }

        /**
         * The real click body. It is reached only when the around advice proceeds through the
         * closure.
         */
        final static void onClickAroundBody0(ActivityFilePreviewBindingImpl.OnClickListenerImpl listener, android.view.View arg0, org.aspectj.lang.JoinPoint joinPoint){
            listener.value.onClick(arg0);
        }
        @Override
        public void onClick(android.view.View arg0){
            try {
                // Each click builds a join point that has this listener as both this and target,
                // and the clicked view as its only argument.
                org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, arg0);
                com.liys.doubleclicklibrary.aspect.AspectDoubleClick aspectDoubleClick = com.liys.doubleclicklibrary.aspect.AspectDoubleClick.aspectOf();
                Object[] state = new Object[]{this, arg0, joinPoint};

                // The closure holds what is needed to resume the body; the advice receives it as a
                // ProceedingJoinPoint.
                org.aspectj.lang.ProceedingJoinPoint linkClosureAndJoinPoint = new com.obrazo.capitalmanagement.databinding.ActivityFilePreviewBindingImpl$OnClickListenerImpl$AjcClosure1(state).linkClosureAndJoinPoint(69648);
                // Whether the presenter sees this click depends on whether this advice proceeds.
                aspectDoubleClick.onClickListener(linkClosureAndJoinPoint);
            }catch (Throwable throwable){
                // Any throwable, checked or not, leaves onClick unchanged instead of wrapped.
                throw rethrow(throwable);
            }
        }

        // rethrows the original throwable unchanged, bypassing checked-exception rules
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
