/*
 * Binds a photo URL string and a ClickPresenter to one StandardPhotoDraweeView that is also the
 * layout root. Each setter records its own bit (0x1 presenter, 0x2 item) and requests a rebind;
 * executeBindings takes the bits and updates only what changed: the click listener when the
 * presenter changed, the image when the item changed. Clicks go through a reused
 * OnClickListenerImpl, which wraps each one in a closure object and hands it to the double-click
 * aspect, and the presenter's onClick runs only when that closure is run.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ItemPhotoViewBindingImpl extends ItemPhotoViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private OnClickListenerImpl mPresenterOnClickAndroidViewViewOnClickListener;

    public ItemPhotoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the photo view is the root, so it is slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemPhotoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.obrazo.capitalmanagement.custom.StandardPhotoDraweeView) bindings[0]
            );
        this.pdvPhoto.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; it lies inside both the 0x5 and 0x6 masks, so the
                // listener and the image are both refreshed.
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Presenter and item are the only ids handled. Any other id returns false so
        // the caller can tell it was not set.
        if (BR.presenter == variableId) {
            setPresenter((com.obrazo.capitalmanagement.common.ClickPresenter) variable);
        }
        else if (BR.item == variableId) {
            setItem((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.obrazo.capitalmanagement.common.ClickPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    public void setItem(@Nullable java.lang.String Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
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
            dirtyFlags = mDirtyFlags;
            // Copy then clear under the lock so a setter called during the bind marks a new bit
            // and forces another pass.
            mDirtyFlags = 0;
        }
        com.obrazo.capitalmanagement.common.ClickPresenter presenter = mPresenter;
        java.lang.String item = mItem;
        OnClickListenerImpl presenterOnClickAndroidViewViewOnClickListener = null;

        // Example: after setPresenter only, flags are 0x1; 0x1 & 0x5 = 1 rebuilds the listener,
        // while 0x1 & 0x6 = 0 leaves the image alone.
        if ((dirtyFlags & 0x5L) != 0) {
                // A null presenter leaves the local null, so the photo view's click listener is
                // removed.
                if (presenter != null) {
                    // read presenter::onClick
                    presenterOnClickAndroidViewViewOnClickListener = (((mPresenterOnClickAndroidViewViewOnClickListener == null) ? (mPresenterOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickAndroidViewViewOnClickListener).setValue(presenter));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                this.pdvPhoto.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
        // Example: after setItem only, flags are 0x2; 0x2 & 0x6 = 2 reloads the image, and a null
        // item is passed to loadPhotoImage as is.
        if ((dirtyFlags & 0x6L) != 0) {
                com.obrazo.capitalmanagement.common.adapter.DataBindingAdapter.loadPhotoImage(this.pdvPhoto, item);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.obrazo.capitalmanagement.common.ClickPresenter value;
        public OnClickListenerImpl setValue(com.obrazo.capitalmanagement.common.ClickPresenter value) {
            this.value = value;
            // Returning null for a null presenter makes the binding install no listener rather
            // than one whose presenter is null.
            return value == null ? null : this;
        }
        static final void onClick_aroundBody0(OnClickListenerImpl listener, android.view.View arg0, org.aspectj.lang.JoinPoint joinPoint) {
            // Reached only through the closure's run, after the aspect lets the click go on.
            listener.value.onClick(arg0);
        }
        @Override
        public  void onClick(android.view.View arg0) {
            // the click is passed through the double-click aspect before reaching the presenter
            try {
                // Builds the runtime join point for this call from the static part prepared in the
                // class initializer.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
                AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
                aspect.onClickListener(new ItemPhotoViewBindingImpl$OnClickListenerImpl$AjcClosure1(new Object[]{
                this, arg0, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Throwing the result is never reached; rethrow itself throws, keeping the
                // original throwable type.
                throw rethrow(throwable);
            }
        }
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
        static {
            // Describes the execution of this class's onClick, taking a View and returning void;
            // the class initializer runs before any onClick, so ajc$tjp_0 is set before use.
            Factory factory = new Factory("ItemPhotoViewBindingImpl.java", OnClickListenerImpl.class);
            ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.obrazo.capitalmanagement.databinding.ItemPhotoViewBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 138);
        }
        private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
