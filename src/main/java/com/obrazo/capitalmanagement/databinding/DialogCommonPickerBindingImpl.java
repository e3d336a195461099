/*
 * Binds the common picker dialog. The title variable sets the text of the untyped TextView at slot
 * 2, and the presenter becomes one click listener shared by the cancel and enter views. setTitle,
 * setPresenter and invalidateAll each set their own bit in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits and updates only the views those bits select. Clicks
 * pass through AspectDoubleClick, which receives a closure that calls onClick_aroundBody0 and from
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

public class DialogCommonPickerBindingImpl extends DialogCommonPickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the wheel has an id without an expression, so it lands at slot 4, after the tagged
        // views in slots 0 to 3, which gives five slots in all.
        sViewsWithIds.put(R.id.wheelview, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    private DialogCommonPickerBindingImpl.OnClickListenerImpl mOnClickListener;

    public DialogCommonPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogCommonPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cancel, slot 3 is enter and slot 4 is the wheel; slot 2 is the title view,
        // kept below as mboundView2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.contrarywind.view.WheelView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvCancel.setTag(null);
        this.tvEnter.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. Both masks in executeBindings include it, so it
                // refreshes the title and the listeners alike.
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
        // The ids match what setPresenter and setTitle pass to notifyPropertyChanged. Any
        // other id returns false, which tells the caller this layout has no such variable.
        if (BR.presenter == variableId) {
            setPresenter((ClickPresenter) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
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
            // Bit 0x1 selects only the listener update, and a pending title bit stays set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x2 selects only the title update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock that the setters use, so a change
            // made after the copy keeps its bit for the next pass.
            mDirtyFlags = 0;
        }
        ClickPresenter Presenter = mPresenter;
        DialogCommonPickerBindingImpl.OnClickListenerImpl presenterOnClickListener = null;
        String Title = mTitle;

        // Mask 0x5 means the presenter changed or a full rebind is due. For example, after only
        // setTitle the flags are 0x2: 0x2 & 0x5 is 0, so the listeners are left alone, while 0x2 &
        // 0x6 is 0x2, so the text is set.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null presenter the listener stays null, and the views below lose their click
            // listener.
            if (Presenter != null) {
                if (mOnClickListener == null) {
                    mOnClickListener = new DialogCommonPickerBindingImpl.OnClickListenerImpl();
                }
                presenterOnClickListener = mOnClickListener.setValue(Presenter);
            }
        }
        // Mask 0x6 means the title changed or a full rebind is due.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, Title);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Both views share one listener, and the presenter's onClick receives whichever View
            // was tapped.
            this.tvCancel.setOnClickListener(presenterOnClickListener);
            this.tvEnter.setOnClickListener(presenterOnClickListener);
        }
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private static JoinPoint.StaticPart ajc$tjp_0 = null;
        private ClickPresenter value;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("DialogCommonPickerBindingImpl.java", OnClickListenerImpl.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrazo.capitalmanagement.databinding.DialogCommonPickerBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 151);
        }

        /**
         * The same instance is reused for every presenter. It returns null for a null presenter,
         * so the caller removes the listener.
         */
        public OnClickListenerImpl setValue(ClickPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        static final void onClick_aroundBody0(OnClickListenerImpl listener, android.view.View arg0, JoinPoint joinPoint) {
            // Runs only when the aspect proceeds; joinPoint is not read here.
            listener.value.onClick(arg0);
        }

        // The click goes through the double-click aspect, which proceeds to onClick_aroundBody0 via the closure
        @Override
        public void onClick(android.view.View arg0) {
            try {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
                AspectDoubleClick.aspectOf().onClickListener(new DialogCommonPickerBindingImpl$OnClickListenerImpl$AjcClosure1(new Object[]{this, arg0, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Whatever the aspect throws is rethrown unchanged, which lets checked exceptions
                // out of an onClick that declares none.
                throw sneakyThrow(throwable);
            }
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The erased cast means the original throwable is thrown, and this method never
            // returns normally.
            throw (T) thrown;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): Title
        flag 2 (0x4L): null
    flag mapping end*/
}
