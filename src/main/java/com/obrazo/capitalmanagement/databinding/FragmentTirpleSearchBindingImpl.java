/*
 * Connects the fragment_tirple_search view tree to a ClickPresenter and to the included empty-view
 * binding. The constructor lets mapBindings fill a 13-slot array, registers emptyView as a
 * contained binding and invalidates everything; after that, setPresenter, emptyView changes and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes and clears the
 * flags under the lock, attaches one shared OnClickListenerImpl to the three more TextViews when
 * the presenter or the whole binding is dirty, and rebinds emptyView on every pass. Each click on
 * those views goes through the AspectDoubleClick aspect before the presenter's onClick runs.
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
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class FragmentTirpleSearchBindingImpl extends FragmentTirpleSearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 (flEmptyView) holds an include of common_empty_view whose binding is stored in
        // slot 5, which becomes the emptyView argument.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"common_empty_view"},
            new int[] {5},
            new int[] {R.layout.common_empty_view});
        // Views with ids take slots 6 to 12; slots 1 to 4 have no entry here, and the constructor
        // clears their tags after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nsv_content, 6);
        sViewsWithIds.put(R.id.ll_friends, 7);
        sViewsWithIds.put(R.id.rv_friends, 8);
        sViewsWithIds.put(R.id.ll_groups, 9);
        sViewsWithIds.put(R.id.rv_groups, 10);
        sViewsWithIds.put(R.id.ll_conversation_record, 11);
        sViewsWithIds.put(R.id.rv_conversation_record, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mPresenterOnClickListener;

    public FragmentTirpleSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentTirpleSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, is the observed emptyView binding handled by onFieldChange.
        super(bindingComponent, root, 1
            , (com.obrazo.capitalmanagement.databinding.CommonEmptyViewBinding) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The tags of flEmptyView, the root and the three more views are reset to null once the
        // views are captured.
        this.flEmptyView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMoreConversationRecord.setTag(null);
        this.tvMoreFriends.setTag(null);
        this.tvMoreGroups.setTag(null);
        // Registering the child makes its changes arrive in onFieldChange with localFieldId 0.
        setContainedBinding(this.emptyView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full rebind; it lies inside the 0x6 mask tested in
                // executeBindings, so the listeners are reapplied after every invalidateAll.
                mDirtyFlags = 0x4L;
        }
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are clear.
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id must match the one passed to notifyPropertyChanged in setPresenter. Any other id
        // returns false.
        if (BR.presenter == variableId) {
            setPresenter((com.obrazo.capitalmanagement.common.ClickPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.obrazo.capitalmanagement.common.ClickPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Sets the presenter bit; 0x2 & 0x6 is non-zero, so the next executeBindings rebuilds
            // the listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyView((com.obrazo.capitalmanagement.databinding.CommonEmptyViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyView(com.obrazo.capitalmanagement.databinding.CommonEmptyViewBinding EmptyView, int fieldId) {
        // Only a BR._all notification from the child marks bit 0x1; any other field id returns
        // false and leaves the flags unchanged.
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
        // Copying and clearing under the lock means a change made during this pass sets fresh bits
        // and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl presenterOnClickListener = null;
        ClickPresenter Presenter = mPresenter;

        // Example: if only emptyView changed, the flags are 0x1 and 0x1 & 0x6 is 0, so the
        // listeners stay as they are and only the child is rebound.
        if ((dirtyFlags & 0x6L) != 0) {
            if (Presenter != null) {
                // one shared listener forwards the "more" clicks to the presenter
                if (mPresenterOnClickListener == null) {
                    mPresenterOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the cached listener for a non-null presenter, so all three
                // views share one instance.
                presenterOnClickListener = mPresenterOnClickListener.setValue(Presenter);
            }
        }
        // When the presenter is null the listener stays null and the three views lose their click
        // listeners.
        if ((dirtyFlags & 0x6L) != 0) {
            tvMoreConversationRecord.setOnClickListener(presenterOnClickListener);
            tvMoreFriends.setOnClickListener(presenterOnClickListener);
            tvMoreGroups.setOnClickListener(presenterOnClickListener);
        }
        // Runs the included binding's pending bindings after this binding's own.
        executeBindingsOn(emptyView);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Join point description for onClick, built once in the static initializer and reused for
         * each click.
         */
        private static JoinPoint.StaticPart onClickStaticPart = null;
        private com.obrazo.capitalmanagement.common.ClickPresenter value;

        static {
            preClinit();
        }

        // describes onClick as a join point for the double-click aspect
        private static void preClinit() {
            Factory factory = new Factory("FragmentTirpleSearchBindingImpl.java", OnClickListenerImpl.class);
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                            "com.obrazo.capitalmanagement.databinding.FragmentTirpleSearchBindingImpl$OnClickListenerImpl",
                            "android.view.View", "arg0", "", "void"), 173);
        }

        public OnClickListenerImpl setValue(com.obrazo.capitalmanagement.common.ClickPresenter value) {
            this.value = value;
            // Returning null for a null presenter lets the caller clear the listeners instead of
            // attaching one that forwards to nothing.
            return value == null ? null : this;
        }

        static final void onClickAroundBody(OnClickListenerImpl listener, View view, JoinPoint joinPoint) {
            // Invoked from OnClickClosure.run when the aspect lets the click through.
            listener.value.onClick(view);
        }

        @Override
        public void onClick(android.view.View arg0) { 
            // the double-click aspect decides whether the click reaches the presenter
            try {
                JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, arg0);
                AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
                Object[] state = {this, arg0, joinPoint};
                // The aspect receives a closure holding this listener, the view and the join
                // point; whether run is called is left to the aspect.
                aspect.onClickListener(new OnClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * Rethrows any Throwable, checked ones included, without wrapping; the RuntimeException
         * return type only lets the caller write throw rethrow(...).
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private static class OnClickClosure extends AroundClosure {
            OnClickClosure(Object[] state) {
                super(state);
            }

            @Override
            public Object run(Object[] args) {
                // state is the array built in onClick, holding the listener, the view and the join
                // point in that order.
                Object[] state = this.state;
                onClickAroundBody((OnClickListenerImpl) state[0], (View) state[1], (JoinPoint) state[2]);
                return null;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyView
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
