/*
 * Concrete binding for the chat details screen. It maps the layout into 19 slots, keeps the
 * unexposed views it updates, and turns the three variables into view state. The conversation type
 * picks which group-only or private-only rows show, the secret-chat flag hides history rows, and
 * the presenter becomes the click listener of seven views and the presenter of the included title
 * bar. Each setter ORs a bit into mDirtyFlags and requests a rebind; executeBindings takes and
 * clears the flags and updates only the view groups whose bits are set.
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

import io.rong.imlib.model.Conversation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ActivityChatDetailsBindingImpl extends ActivityChatDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are nineteen binding slots; the root in slot 0 contains the included
        // common_title_bar layout, whose binding lands in slot 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {13},
            new int[] {R.layout.common_title_bar});
        // Views that have ids but no expressions get slots 14 to 18, so the parent constructor can
        // hand them out as public fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gv_users, 14);
        sViewsWithIds.put(R.id.tv_name_title, 15);
        sViewsWithIds.put(R.id.sw_do_not_disturb, 16);
        sViewsWithIds.put(R.id.sw_top, 17);
        sViewsWithIds.put(R.id.sw_show_nickname, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.view.View mboundView10;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final android.widget.FrameLayout mboundView6;
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    // listeners
    private OnClickListenerImpl mPresenterOnClickAndroidViewViewOnClickListener;

    /**
     * The bits are 0x1 title bar changed, 0x2 presenter, 0x4 conversation type, 0x8 secret-chat
     * flag and 0x10 invalidate all. Starting at -1 keeps pending bindings reported until the first
     * pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityChatDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the 19-slot array from view tags, the
        // include table and the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivityChatDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed slot, used for the title bar as id
        // 0 in onFieldChange. The array indices must line up with the parent constructor's
        // parameter order.
        super(bindingComponent, root, 1
            , (com.brivilin.ultra.custom.SuperGridView) bindings[14]
            , (android.widget.Switch) bindings[16]
            , (android.widget.Switch) bindings[18]
            , (android.widget.Switch) bindings[17]
            , (com.obrazo.capitalmanagement.databinding.CommonTitleBarBinding) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        // This links the included title-bar binding to this one as its containing binding, so its
        // rebind requests are routed through here.
        setContainedBinding(this.titleBar);
        this.tvBlack.setTag(null);
        this.tvCleanChatHistory.setTag(null);
        this.tvDelete.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvHistory.setTag(null);
        this.tvReport.setTag(null);
        setRootTag(root);
        // Setting 0x10 makes the first executeBindings apply all three variables, even while they
        // are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x10 alone already selects every block in
                // executeBindings through the 0x12, 0x14 and 0x18 masks.
                mDirtyFlags = 0x10L;
        }
        // The title bar keeps its own flags, so it must be invalidated separately.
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
        // Pending work in the included title bar counts too, since executeBindings ends by running
        // it.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((ClickPresenter) variable);
        }
        else if (BR.conversationType == variableId) {
            setConversationType((Conversation.ConversationType) variable);
        }
        else if (BR.isSecretChat == variableId) {
            setIsSecretChat((Boolean) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell the variable is not part of this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable ClickPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 selects the listener block, mask 0x12, in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        // This notifies observers of this binding's own property; requestRebind then schedules
        // executeBindings instead of touching views here.
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setConversationType(@Nullable Conversation.ConversationType ConversationType) {
        this.mConversationType = ConversationType;
        synchronized(this) {
            // Bit 0x4 selects the group and private visibility block, mask 0x14.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.conversationType);
        super.requestRebind();
    }
    @Override
    public void setIsSecretChat(@Nullable Boolean IsSecretChat) {
        this.mIsSecretChat = IsSecretChat;
        synchronized(this) {
            // Bit 0x8 selects the secret-chat visibility block, mask 0x18.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isSecretChat);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding, so its observers follow this screen's
        // lifecycle.
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the title bar, the only observed field counted in the constructor.
            case 0 :
                return onChangeTitleBar((com.obrazo.capitalmanagement.databinding.CommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(CommonTitleBarBinding TitleBar, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change is flagged. With bit 0x1 alone, no block below matches,
            // so executeBindings only runs the title bar's bindings.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under the lock, so a setter that fires during this pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidDatabindingViewDataBindingSafeUnboxIsSecretChat = false;
        com.obrazo.capitalmanagement.common.ClickPresenter presenter = mPresenter;
        io.rong.imlib.model.Conversation.ConversationType conversationType = mConversationType;
        com.obrazo.capitalmanagement.databinding.ActivityChatDetailsBindingImpl.OnClickListenerImpl presenterOnClickAndroidViewViewOnClickListener = null;
        int integerPrivateInt1Int8 = 0;
        java.lang.Boolean isSecretChat = mIsSecretChat;
        int isSecretChatViewGoneViewVisible = 0;
        int isGroupInt1Int0 = 0;
        boolean isGroup = false;
        boolean isPrivate = false;

        // This block runs when the presenter changed or on full invalidation. A null presenter
        // leaves the listener null, so the views below lose their click handler.
        if ((dirtyFlags & 0x12L) != 0) {



                // One listener object is reused across passes; only the presenter it forwards to
                // is swapped.
                if (presenter != null) {
                    // read presenter::onClick
                    presenterOnClickAndroidViewViewOnClickListener = ((mPresenterOnClickAndroidViewViewOnClickListener == null) ? (mPresenterOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickAndroidViewViewOnClickListener).setValue(presenter);
                }
        }
        // A null conversation type matches neither GROUP nor PRIVATE, so both row sets become
        // GONE. For GROUP, isGroupInt1Int0 is VISIBLE and integerPrivateInt1Int8 is GONE.
        if ((dirtyFlags & 0x14L) != 0) {



                // read conversationType == Group
                isGroup = (conversationType) == (io.rong.imlib.model.Conversation.ConversationType.GROUP);
                // read conversationType == Private
                isPrivate = (conversationType) == (io.rong.imlib.model.Conversation.ConversationType.PRIVATE);
            if((dirtyFlags & 0x14L) != 0) {
                if(isGroup) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(isPrivate) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read conversationType == Group ? View.VISIBLE : View.GONE
                isGroupInt1Int0 = ((isGroup) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read conversationType == Private ? View.VISIBLE : View.GONE
                integerPrivateInt1Int8 = ((isPrivate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A secret-chat value of true gives GONE, while false or null gives VISIBLE.
        if ((dirtyFlags & 0x18L) != 0) {



                // A null flag skips unboxing and stays false, so the history rows remain visible.
                if(isSecretChat != null) {
                    // read isSecretChat
                    androidDatabindingViewDataBindingSafeUnboxIsSecretChat = androidx.databinding.ViewDataBinding.safeUnbox(isSecretChat);
                }
                if((dirtyFlags & 0x18L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxIsSecretChat) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read isSecretChat ? View.GONE : View.VISIBLE
                isSecretChatViewGoneViewVisible = ((androidDatabindingViewDataBindingSafeUnboxIsSecretChat) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // mboundView1 and mboundView7 follow the group check; mboundView10, tvBlack and tvReport
        // follow the private check.
        if ((dirtyFlags & 0x14L) != 0) {

            this.mboundView1.setVisibility(isGroupInt1Int0);
            this.mboundView10.setVisibility(integerPrivateInt1Int8);
            this.mboundView7.setVisibility(isGroupInt1Int0);
            this.tvBlack.setVisibility(integerPrivateInt1Int8);
            this.tvReport.setVisibility(integerPrivateInt1Int8);
        }
        // One listener instance serves all seven views, while the title bar receives the presenter
        // itself.
        if ((dirtyFlags & 0x12L) != 0) {

            this.mboundView3.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.titleBar.setPresenter(presenter);
            this.tvBlack.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvCleanChatHistory.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvDelete.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvGroupName.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvHistory.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvReport.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
            // Secret chats hide mboundView5, mboundView6 and the clear-history and history rows.
            if ((dirtyFlags & 0x18L) != 0) {

                this.mboundView5.setVisibility(isSecretChatViewGoneViewVisible);
                this.mboundView6.setVisibility(isSecretChatViewGoneViewVisible);
                this.tvCleanChatHistory.setVisibility(isSecretChatViewGoneViewVisible);
                this.tvHistory.setVisibility(isSecretChatViewGoneViewVisible);
            }

        // This runs on every pass, after this binding's own views, so the presenter set above
        // reaches the title bar's views in the same pass.
        executeBindingsOn(titleBar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ClickPresenter value;
        /**
         * Returning null for a null presenter makes the bound views get no listener at all.
         */
        public OnClickListenerImpl setValue(ClickPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * This static part describes onClick; it is built once at class load and shared by each
         * click's join point.
         */
        private static org.aspectj.lang.JoinPoint.StaticPart clickJoinPoint = null;

        static {
            initJoinPoints();
        }

        /**
         * This is reached only when the aspect runs the closure; it forwards the click and view to
         * the stored presenter.
         */
        static final void onClickAround(final com.obrazo.capitalmanagement.databinding.ActivityChatDetailsBindingImpl.OnClickListenerImpl listener, android.view.View arg0, org.aspectj.lang.JoinPoint joinPoint) {
            listener.value.onClick(arg0);
        }

        private static void initJoinPoints() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ActivityChatDetailsBindingImpl.java",com.obrazo.capitalmanagement.databinding.ActivityChatDetailsBindingImpl.OnClickListenerImpl.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.obrazo.capitalmanagement.databinding.ActivityChatDetailsBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"),
                    299);
        }

        @Override
        public void onClick(android.view.View arg0) {
            try {
                // Each click builds a join point from the static part, this listener and the
                // clicked view. It then hands the shared aspect instance a closure that holds all
                // three.
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, arg0);
                AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
                aspectDoubleClick.onClickListener(new ActivityChatDetailsBindingImpl$OnClickListenerImpl$AjcClosure1(new Object[]{this, arg0, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                // onClick cannot declare checked exceptions, so any Throwable from the aspect is
                // rethrown as is instead of wrapped.
                throw sneakyThrow(e);
            }
        }

        // Rethrows any throwable unchanged without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
