/*
 * Concrete binding for activity_single_search. It attaches one shared click listener to six views
 * and shows the group member entry only for group conversations. The constructor maps eleven view
 * slots, clears their lookup tags and calls invalidateAll. After that, setConversationType and
 * setPresenter set bits in mDirtyFlags and request a rebind. executeBindings reads and clears
 * those bits under a lock, recomputes whatever depends on the changed inputs and applies it. Each
 * click is handed to AspectDoubleClick together with a closure whose run reaches the presenter.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.obrazo.capitalmanagement.custom.InputView;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import io.rong.imlib.model.Conversation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ActivitySingleSearchBindingImpl extends ActivitySingleSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, and slots 1 to 6 are the views with binding expressions, found by
        // tag. Slots 7 to 10 carry no expressions and are found by these ids.
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.input_view, 8);
        sViewsWithIds.put(R.id.ll_quick_search, 9);
        sViewsWithIds.put(R.id.fl_result, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mPresenterOnClickAndroidViewViewOnClickListener;
    /**
     * 0x1 marks a new conversation type, 0x2 a new presenter and 0x4 a full invalidation. 0x8 and
     * 0x10 are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivitySingleSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySingleSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares zero local fields, so no observable is watched and onFieldChange accordingly
        // has no cases.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[10]
            , (ImageButton) bindings[1]
            , (InputView) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        // Clears the tag that mapBindings used to find this view, freeing the tag for other use.
        this.ibBack.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDate.setTag(null);
        this.tvFile.setTag(null);
        this.tvGroupMember.setTag(null);
        this.tvPhotoAndVideo.setTag(null);
        this.tvSearch.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4, which falls inside both the 0x5 and 0x6 masks, so the first pass
        // computes both the visibility and the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The same ids the setters notify. Other ids return false.
        if (BR.conversationType == variableId) {
            setConversationType((Conversation.ConversationType) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((ClickPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConversationType(@Nullable Conversation.ConversationType ConversationType) {
        this.mConversationType = ConversationType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.conversationType);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable ClickPresenter Presenter) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int tvGroupMemberAndroidViewViewGONEViewGONEViewVISIBLE = 0;
        Conversation.ConversationType conversationType = mConversationType;
        OnClickListenerImpl presenterOnClickListener = null;
        ClickPresenter presenter = mPresenter;

        // Entered when the conversation type changed (0x1) or everything was invalidated (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: GROUP gives VISIBLE. Any other type, or a null type, compares unequal and
            // gives GONE.
            boolean groupType = conversationType == Conversation.ConversationType.GROUP;
            if(groupType) {
                    // Records the chosen branch in the local copy of the flags only; mDirtyFlags
                    // is not touched.
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
            // the group member entry is only shown for group conversations
            tvGroupMemberAndroidViewViewGONEViewGONEViewVISIBLE = ((groupType) ? (View.VISIBLE) : (View.GONE));
        }
        // With a null presenter this block is skipped, so presenterOnClickListener stays null and
        // the views below lose their listeners.
        if ((dirtyFlags & 0x6L) != 0 && presenter != null) {
            // One listener instance is created lazily and reused across passes. setValue swaps the
            // presenter it forwards to.
            if (mPresenterOnClickAndroidViewViewOnClickListener == null) {
                mPresenterOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            presenterOnClickListener = mPresenterOnClickAndroidViewViewOnClickListener.setValue(presenter);
        }
        // Uses the same mask as above but without the null test, so clearing the presenter also
        // clears all six listeners.
        if ((dirtyFlags & 0x6L) != 0) {
            this.ibBack.setOnClickListener(presenterOnClickListener);
            this.tvDate.setOnClickListener(presenterOnClickListener);
            this.tvFile.setOnClickListener(presenterOnClickListener);
            this.tvGroupMember.setOnClickListener(presenterOnClickListener);
            this.tvPhotoAndVideo.setOnClickListener(presenterOnClickListener);
            this.tvSearch.setOnClickListener(presenterOnClickListener);
        }
        // Guarded by the same 0x5 mask as the computation, because outside that mask the local
        // still holds its initial 0.
        if ((dirtyFlags & 0x5L) != 0) {
            this.tvGroupMember.setVisibility(tvGroupMemberAndroidViewViewGONEViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The presenter that clicks are forwarded to. It is replaced through setValue on each pass
         * in which the presenter changed.
         */
        private ClickPresenter value;
        public OnClickListenerImpl setValue(ClickPresenter value) {
            this.value = value;
            // Returning null for a null presenter lets the caller install no listener rather than
            // one with nothing to forward to.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            try {
                // Packs this listener, the view and a join point built from ajc$tjp_0 into a
                // closure and passes it to AspectDoubleClick's onClickListener. The presenter is
                // reached only if that closure's run is called.
                AspectDoubleClick.aspectOf().onClickListener( new ActivitySingleSearchBindingImpl$OnClickListenerImpl$AjcClosure1(new Object[]{ this, arg0, Factory.makeJP(ajc$tjp_0, this, this, arg0)}).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared) {
                // onClick cannot declare checked exceptions, so any Throwable coming out of the
                // advice is rethrown unchanged through rethrow.
                throw rethrow(undeclared);
            }
        }
        /**
         * The click body itself. The closure's run calls it with the listener and view that
         * onClick packed.
         */
        static final void onClick_aroundBody0(OnClickListenerImpl ajc$this, android.view.View arg0, JoinPoint joinPoint){
            ajc$this.value.onClick(arg0);
        }
        // rethrows any throwable unchecked
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so a checked Throwable can be thrown here
            // without wrapping. The RuntimeException return type only lets callers write throw in
            // front of the call.
            throw (T) thrown;
        }
        private static JoinPoint.StaticPart ajc$tjp_0;
        static {
            Factory factory = new Factory("ActivitySingleSearchBindingImpl.java", OnClickListenerImpl.class);
            // Builds the static part of the onClick execution join point once, at class load, and
            // every click reuses it.
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrazo.capitalmanagement.databinding.ActivitySingleSearchBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 184);
        }
    }

}
