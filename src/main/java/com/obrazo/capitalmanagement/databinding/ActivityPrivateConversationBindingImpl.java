/*
 * Binds the private conversation screen to a presenter and a nullable show-add-friends flag. The
 * setters store a value, set a dirty bit and request a rebind; executeBindings later copies and
 * clears the bits under the lock and pushes only the changed values to the add-friend button, the
 * bar's visibility and the included title bar. The title bar is a contained binding, so
 * invalidation, pending checks, the lifecycle owner and execution are passed on to it, and its
 * whole-binding changes come back through onFieldChange. Clicks on the add button go through a
 * listener that sends each call through an AspectJ around advice before it reaches the presenter.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Dirty bits: 0x1 title bar changed, 0x2 presenter, 0x4 showAddFriendsBar, 0x8 invalidate-all.
 * Each bind block tests its own bit together with 0x8.
 */
public class ActivityPrivateConversationBindingImpl extends ActivityPrivateConversationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 6 slots: the root, the add-friend bar and its button (bound by tags), the included
        // conversation title bar, and two views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 0 is the root that holds the include; the included binding lands in slot 3, which
        // the constructor casts to the title bar binding.
        sIncludes.setIncludes(0, 
            new String[] {"common_conversation_title_bar"},
            new int[] {3},
            new int[] {R.layout.common_conversation_title_bar});
        sViewsWithIds = new SparseIntArray();
        // Views with no expressions are found by id into slots 4 and 5, matching the casts of
        // bindings[4] and bindings[5] in the constructor.
        sViewsWithIds.put(R.id.sdv_avatar, 4);
        sViewsWithIds.put(R.id.fl_conversation, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    private OnClickListenerImpl mPresenterOnClickAndroidViewViewOnClickListener;

    /**
     * The constructor's invalidateAll replaces this all-ones value with 0x8 before any binding
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityPrivateConversationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a six-element array indexed by the slots above; the
        // private constructor takes it apart.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityPrivateConversationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the title bar, handled as local field
        // 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (com.obrazo.capitalmanagement.databinding.CommonConversationTitleBarBinding) bindings[3]
            );
        // Clearing the tags frees the views' tags once mapBindings has used them to find the
        // views.
        this.btnAddFriend.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Schedules the first full bind; without it nothing is bound until a setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: pending bits are replaced by 0x8, which both bind masks (0xa
                // and 0xc) include.
                mDirtyFlags = 0x8L;
        }
        // The title bar keeps its own flags, so it has to be invalidated separately.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work counts if any bit is set here or the title bar has its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids the setters pass to notifyPropertyChanged; an unknown id returns false.
        if (BR.presenter == variableId) {
            setPresenter((ClickPresenter) variable);
        }
        else if (BR.showAddFriendsBar == variableId) {
            setShowAddFriendsBar((Boolean) variable);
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        // This only schedules a pass; the listener and the title bar's presenter change when
        // executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void setShowAddFriendsBar(@Nullable Boolean ShowAddFriendsBar) {
        this.mShowAddFriendsBar = ShowAddFriendsBar;
        synchronized(this) {
            // 0x4 alone selects only the visibility block, since 0x4 & 0xa is 0.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showAddFriendsBar);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar gets the same owner so its bindings follow the same lifecycle.
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title bar; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.obrazo.capitalmanagement.databinding.CommonConversationTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(CommonConversationTitleBarBinding TitleBar, int fieldId) {
        // Only field id 0 (the whole binding) sets 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class this change needs a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during binding sets a
            // fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClickPresenter presenter = mPresenter;
        OnClickListenerImpl presenterOnClickAndroidViewViewOnClickListener = null;
        java.lang.Boolean showAddFriendsBar = mShowAddFriendsBar;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowAddFriendsBar = false;
        int showAddFriendsBarViewVISIBLEViewGONE = 0;

        // 0xa is presenter (0x2) or full refresh (0x8). After setPresenter alone, 0x2 & 0xa = 0x2
        // runs this block while 0x2 & 0xc = 0 skips the visibility one. One OnClickListenerImpl is
        // created lazily and reused, and setValue swaps its presenter.
        if ((dirtyFlags & 0xaL) != 0) {
                // setValue returns null for a null presenter, so the button loses its listener.
                if (presenter != null) {
                    // read presenter::onClick
                    presenterOnClickAndroidViewViewOnClickListener = ((mPresenterOnClickAndroidViewViewOnClickListener == null) ? (mPresenterOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickAndroidViewViewOnClickListener).setValue(presenter);
                }
        }
        // 0xc is showAddFriendsBar (0x4) or full refresh (0x8).
        if ((dirtyFlags & 0xcL) != 0) {
                // A null flag counts as false, so the bar stays hidden.
                // read androidx.databinding.ViewDataBinding.safeUnbox(showAddFriendsBar)
                androidxDatabindingViewDataBindingSafeUnboxShowAddFriendsBar = androidx.databinding.ViewDataBinding.safeUnbox(showAddFriendsBar);
                // read showAddFriendsBar ? View.VISIBLE : View.GONE
                showAddFriendsBarViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowAddFriendsBar) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are written only after every value is computed, in a second pass with the same
        // masks.
        if ((dirtyFlags & 0xaL) != 0) {
            this.btnAddFriend.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            // The title bar gets the same presenter as the add button.
            this.titleBar.setPresenter(presenter);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // mboundView1 is the bar that holds the add button; GONE also frees its layout space.
            this.mboundView1.setVisibility(showAddFriendsBarViewVISIBLEViewGONE);
        }
        // Runs the title bar's pending bindings in this same pass, after its presenter was set
        // above.
        executeBindingsOn(titleBar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ClickPresenter value;
        /**
         * Returns this only for a non-null presenter, so the result can go straight to
         * setOnClickListener.
         */
        public OnClickListenerImpl setValue(ClickPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Built once in initJoinPoints when the class loads and shared by every listener instance.
         */
        private static org.aspectj.lang.JoinPoint.StaticPart clickJoinPoint = null;

        static {
            initJoinPoints();
        }

        /**
         * Runs only when the advice proceeds; it relies on value being set, and executeBindings
         * calls setValue only with a non-null presenter.
         */
        static final void onClickAround(final com.obrazo.capitalmanagement.databinding.ActivityPrivateConversationBindingImpl.OnClickListenerImpl listener, android.view.View arg0, org.aspectj.lang.JoinPoint joinPoint) {
            listener.value.onClick(arg0);
        }

        private static void initJoinPoints() {
            // The factory records the source name and class that the join point reports.
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ActivityPrivateConversationBindingImpl.java",com.obrazo.capitalmanagement.databinding.ActivityPrivateConversationBindingImpl.OnClickListenerImpl.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.obrazo.capitalmanagement.databinding.ActivityPrivateConversationBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"),
                    225);
        }

        @Override
        public void onClick(android.view.View arg0) {
            try {
                // The click goes through the AspectDoubleClick around advice, which decides
                // whether onClickAround runs.
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, arg0);
                // aspectOf returns the aspect's single instance.
                AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
                // The array order (listener, view, join point) must match the indices that the
                // closure's run reads.
                aspectDoubleClick.onClickListener(new ActivityPrivateConversationBindingImpl$OnClickListenerImpl$AjcClosure1(new Object[]{this, arg0, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                // Any Throwable from the advice is rethrown unchanged, including checked ones,
                // which onClick cannot declare.
                throw sneakyThrow(e);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): presenter
        flag 2 (0x4L): showAddFriendsBar
        flag 3 (0x8L): null
    flag mapping end*/
}
