package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Dirty bits: 0x1 presenter, 0x2 interactiveMessageUnReadCount, 0x4 newFriendsMessageUnReadCount,
 * 0x8 systemMessageUnReadCount, 0x10 addressBookUnread, 0x20 invalidate-all. Each bind block tests
 * its own bit together with 0x20. An unread count shows as its number when above 0 and is hidden
 * otherwise; the address-book dot shows while addressBookUnread is true.
 */
public class HeaderMessageBindingImpl extends HeaderMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without expressions, placed after the 15 expression-bound slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_address_book_hint, 15);
        sViewsWithIds.put(R.id.tv_advisory_message_unread, 16);
        sViewsWithIds.put(R.id.tv_card_message_unread, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView10;
    // listeners
    private OnClickListenerImpl mPresenterOnClickAndroidViewViewOnClickListener;

    private long mDirtyFlags = -1L;

    public HeaderMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private HeaderMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageButton) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.brivilin.ultra.custom.DrawableTextView) bindings[11]
            , (com.brivilin.ultra.custom.DrawableTextView) bindings[12]
            , (com.brivilin.ultra.custom.DrawableTextView) bindings[13]
            , (com.brivilin.ultra.custom.DrawableTextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.flAddressBook.setTag(null);
        this.flInteractiveMessage.setTag(null);
        this.flNewFriends.setTag(null);
        this.flSystemMessage.setTag(null);
        this.ibCloseHint.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.tvAddressBookUnread.setTag(null);
        this.tvChatFinancing.setTag(null);
        this.tvChatIPO.setTag(null);
        this.tvChatMAndA.setTag(null);
        this.tvChatOther.setTag(null);
        this.tvNewFriendsMessageUnread.setTag(null);
        this.tvSearch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // The ids are the ones each setter passes to notifyPropertyChanged; an unknown id returns
        // false.
        if (BR.presenter == variableId) {
            setPresenter((ClickPresenter) variable);
        }
        else if (BR.interactiveMessageUnReadCount == variableId) {
            setInteractiveMessageUnReadCount((Integer) variable);
        }
        else if (BR.newFriendsMessageUnReadCount == variableId) {
            setNewFriendsMessageUnReadCount((Integer) variable);
        }
        else if (BR.systemMessageUnReadCount == variableId) {
            setSystemMessageUnReadCount((Integer) variable);
        }
        else if (BR.addressBookUnread == variableId) {
            setAddressBookUnread((Boolean) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setInteractiveMessageUnReadCount(@Nullable Integer InteractiveMessageUnReadCount) {
        this.mInteractiveMessageUnReadCount = InteractiveMessageUnReadCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.interactiveMessageUnReadCount);
        super.requestRebind();
    }

    @Override
    public void setNewFriendsMessageUnReadCount(@Nullable Integer NewFriendsMessageUnReadCount) {
        this.mNewFriendsMessageUnReadCount = NewFriendsMessageUnReadCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.newFriendsMessageUnReadCount);
        super.requestRebind();
    }

    @Override
    public void setSystemMessageUnReadCount(@Nullable Integer SystemMessageUnReadCount) {
        this.mSystemMessageUnReadCount = SystemMessageUnReadCount;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.systemMessageUnReadCount);
        super.requestRebind();
    }

    @Override
    public void setAddressBookUnread(@Nullable Boolean AddressBookUnread) {
        this.mAddressBookUnread = AddressBookUnread;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.addressBookUnread);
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
        ClickPresenter presenter = mPresenter;
        OnClickListenerImpl presenterOnClickAndroidViewViewOnClickListener = null;
        java.lang.Integer interactiveMessageUnReadCount = mInteractiveMessageUnReadCount;
        java.lang.Integer newFriendsMessageUnReadCount = mNewFriendsMessageUnReadCount;
        java.lang.Integer systemMessageUnReadCount = mSystemMessageUnReadCount;
        java.lang.Boolean addressBookUnread = mAddressBookUnread;
        int androidxDatabindingViewDataBindingSafeUnboxInteractiveMessageUnReadCount = 0;
        int androidxDatabindingViewDataBindingSafeUnboxNewFriendsMessageUnReadCount = 0;
        int androidxDatabindingViewDataBindingSafeUnboxSystemMessageUnReadCount = 0;
        java.lang.String stringValueOfInteractiveMessageUnReadCount = null;
        java.lang.String stringValueOfNewFriendsMessageUnReadCount = null;
        java.lang.String stringValueOfSystemMessageUnReadCount = null;
        int interactiveMessageUnReadCountInt0ViewVISIBLEViewGONE = 0;
        int newFriendsMessageUnReadCountInt0ViewVISIBLEViewGONE = 0;
        int systemMessageUnReadCountInt0ViewVISIBLEViewGONE = 0;
        int addressBookUnreadViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x21L) != 0) {
                // setValue returns null for a null presenter, so the views lose their listener.
                if (presenter != null) {
                    // read presenter::onClick
                    presenterOnClickAndroidViewViewOnClickListener = ((mPresenterOnClickAndroidViewViewOnClickListener == null) ? (mPresenterOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickAndroidViewViewOnClickListener).setValue(presenter);
                }
        }
        if ((dirtyFlags & 0x22L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(interactiveMessageUnReadCount)
                androidxDatabindingViewDataBindingSafeUnboxInteractiveMessageUnReadCount = androidx.databinding.ViewDataBinding.safeUnbox(interactiveMessageUnReadCount);
                // read String.valueOf(interactiveMessageUnReadCount)
                stringValueOfInteractiveMessageUnReadCount = java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxInteractiveMessageUnReadCount);
                // read interactiveMessageUnReadCount > 0 ? View.VISIBLE : View.GONE
                interactiveMessageUnReadCountInt0ViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxInteractiveMessageUnReadCount > 0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x24L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(newFriendsMessageUnReadCount)
                androidxDatabindingViewDataBindingSafeUnboxNewFriendsMessageUnReadCount = androidx.databinding.ViewDataBinding.safeUnbox(newFriendsMessageUnReadCount);
                // read String.valueOf(newFriendsMessageUnReadCount)
                stringValueOfNewFriendsMessageUnReadCount = java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxNewFriendsMessageUnReadCount);
                // read newFriendsMessageUnReadCount > 0 ? View.VISIBLE : View.GONE
                newFriendsMessageUnReadCountInt0ViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxNewFriendsMessageUnReadCount > 0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x28L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(systemMessageUnReadCount)
                androidxDatabindingViewDataBindingSafeUnboxSystemMessageUnReadCount = androidx.databinding.ViewDataBinding.safeUnbox(systemMessageUnReadCount);
                // read String.valueOf(systemMessageUnReadCount)
                stringValueOfSystemMessageUnReadCount = java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxSystemMessageUnReadCount);
                // read systemMessageUnReadCount > 0 ? View.VISIBLE : View.GONE
                systemMessageUnReadCountInt0ViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxSystemMessageUnReadCount > 0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // A null flag counts as false, so the dot stays hidden.
                // read addressBookUnread ? View.VISIBLE : View.GONE
                addressBookUnreadViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(addressBookUnread)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // One listener, or null, on every clickable view of the header.
            this.tvSearch.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.flAddressBook.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.ibCloseHint.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.flNewFriends.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.flInteractiveMessage.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.flSystemMessage.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvChatFinancing.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvChatIPO.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvChatMAndA.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.tvChatOther.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, stringValueOfInteractiveMessageUnReadCount);
            this.mboundView8.setVisibility(interactiveMessageUnReadCountInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNewFriendsMessageUnread, stringValueOfNewFriendsMessageUnReadCount);
            this.tvNewFriendsMessageUnread.setVisibility(newFriendsMessageUnReadCountInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, stringValueOfSystemMessageUnReadCount);
            this.mboundView10.setVisibility(systemMessageUnReadCountInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.tvAddressBookUnread.setVisibility(addressBookUnreadViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ClickPresenter value;
        public OnClickListenerImpl setValue(ClickPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        private static org.aspectj.lang.JoinPoint.StaticPart clickJoinPoint = null;

        static {
            initJoinPoints();
        }

        static final void onClickAround(final com.obrazo.capitalmanagement.databinding.HeaderMessageBindingImpl.OnClickListenerImpl listener, android.view.View arg0, org.aspectj.lang.JoinPoint joinPoint) {
            // Reached only when the advice proceeds through the closure; it calls the presenter.
            listener.value.onClick(arg0);
        }

        private static void initJoinPoints() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("HeaderMessageBindingImpl.java",com.obrazo.capitalmanagement.databinding.HeaderMessageBindingImpl.OnClickListenerImpl.class);
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.obrazo.capitalmanagement.databinding.HeaderMessageBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"),
                    309);
        }

        @Override
        public void onClick(android.view.View arg0) {
            try {
                // The click goes through the AspectDoubleClick around advice, which decides
                // whether onClickAround runs.
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, arg0);
                AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
                aspectDoubleClick.onClickListener(new HeaderMessageBindingImpl$OnClickListenerImpl$AjcClosure1(new Object[]{this, arg0, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): interactiveMessageUnReadCount
        flag 2 (0x4L): newFriendsMessageUnReadCount
        flag 3 (0x8L): systemMessageUnReadCount
        flag 4 (0x10L): addressBookUnread
        flag 5 (0x20L): null
    flag mapping end*/
}
