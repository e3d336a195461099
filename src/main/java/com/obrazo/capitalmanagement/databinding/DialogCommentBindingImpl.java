/*
 * Binds the comment dialog layout so that the close button and the send text share one click
 * listener, which forwards to the ClickPresenter given through setPresenter or setVariable.
 * Setters and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the same lock, then reapplies the listener. Each click passes
 * through AspectDoubleClick, which receives a closure that calls onClick_aroundBody0 and from
 * there the presenter.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DialogCommentBindingImpl extends DialogCommentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no expressions, so mapBindings puts the comment input at slot 3
        // and the comment text at slot 4, after the three tagged views in slots 0 to 2, which
        // gives the five slots passed below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_comment, 3);
        sViewsWithIds.put(R.id.tv_comment, 4);
    }
    private DialogCommentBindingImpl.OnClickListenerImpl mOnClickListener;

    public DialogCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views, and
        // setRootTag then records this binding on the root.
        this.ibClose.setTag(null);
        this.rlComment.setTag(null);
        this.tvSend.setTag(null);
        setRootTag(root);
        // Starts from the full-rebind bit, so the first executeBindings sets both listeners even
        // if no presenter is ever given, in which case they are cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed because 0x2 alone already selects every
                // update in executeBindings.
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
            // Bit 0x1 marks the presenter as changed. It is ORed in, so a pending full rebind
            // stays set.
            mDirtyFlags |= 0x1L;
        }
        // The id that setVariable routes to setPresenter.
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the field count passed up is 0, so nothing can
        // mark the binding dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock that the setters use, so a change
            // made after the copy keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClickPresenter Presenter = mPresenter;
        DialogCommentBindingImpl.OnClickListenerImpl presenterOnClickListener = null;

        // Mask 0x3 means the presenter changed or a full rebind is due. A null presenter leaves
        // presenterOnClickListener null, so both views lose their listener. The one
        // mOnClickListener is reused for every presenter.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Presenter != null) {
                if (mOnClickListener == null) {
                    mOnClickListener = new DialogCommentBindingImpl.OnClickListenerImpl();
                }
                presenterOnClickListener = mOnClickListener.setValue(Presenter);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.ibClose.setOnClickListener(presenterOnClickListener);
            this.tvSend.setOnClickListener(presenterOnClickListener);
        }
    }

    /**
     * Click target that can be repointed through setValue without creating a new listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private static JoinPoint.StaticPart ajc$tjp_0 = null;
        private ClickPresenter value;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("DialogCommentBindingImpl.java", OnClickListenerImpl.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrazo.capitalmanagement.databinding.DialogCommentBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 128);
        }

        public OnClickListenerImpl setValue(ClickPresenter value) {
            this.value = value;
            // Returns null for a null presenter, so the caller removes the view's listener instead
            // of installing one with no target.
            return value == null ? null : this;
        }

        static final void onClick_aroundBody0(OnClickListenerImpl listener, android.view.View arg0, JoinPoint joinPoint) {
            // Runs only when the aspect proceeds through the closure; joinPoint is not read here.
            listener.value.onClick(arg0);
        }

        // The click goes through the double-click aspect, which proceeds to onClick_aroundBody0 via the closure
        @Override
        public void onClick(android.view.View arg0) {
            try {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
                AspectDoubleClick.aspectOf().onClickListener(new DialogCommentBindingImpl$OnClickListenerImpl$AjcClosure1(new Object[]{this, arg0, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Whatever the aspect throws, checked or not, is rethrown unchanged, because
                // onClick declares no checked exceptions.
                throw sneakyThrow(throwable);
            }
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased, so the original throwable is thrown as it is. This method
            // never returns, so the throw at the call site is never reached.
            throw (T) thrown;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
