/*
 * Declares the typed handle for the activity_sub_conversation layout. It exposes a FrameLayout
 * container and the included title bar binding as final fields, and holds a ClickPresenter for
 * data binding. The static inflate and bind factories all pass R.layout.activity_sub_conversation
 * to ViewDataBinding, which builds the concrete binding. The subclass's setPresenter then hands
 * the presenter on to the title bar.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

public abstract class ActivitySubConversationBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout conversationlist;
    /**
     * Null until the subclass setter runs, and getPresenter returns it as it is.
     */
    @Bindable
    protected ClickPresenter mPresenter;
    /**
     * This is a binding rather than a view because the title bar comes from an included layout
     * that has its own variables.
     */
    @NonNull
    public final CommonTitleBarBinding titleBar;

    protected ActivitySubConversationBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout conversationlist, CommonTitleBarBinding titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conversationlist = conversationlist;
        this.titleBar = titleBar;
    }

    /**
     * The implementation marks the binding dirty and requests a rebind, which a direct write to
     * mPresenter would skip.
     */
    public abstract void setPresenter(@Nullable ClickPresenter presenter);

    @Nullable
    public ClickPresenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivitySubConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySubConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the root is returned detached.
        return ViewDataBinding.<ActivitySubConversationBinding>inflateInternal(inflater, R.layout.activity_sub_conversation, null, false, component);
    }

    @NonNull
    public static ActivitySubConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySubConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, and the returned view is
        // not yet in the hierarchy.
        return ViewDataBinding.<ActivitySubConversationBinding>inflateInternal(inflater, R.layout.activity_sub_conversation, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySubConversationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySubConversationBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Succeeds only when view is the root of activity_sub_conversation, since that layout id
        // selects the binding class for the cast.
        return (ActivitySubConversationBinding)bind(component, view, R.layout.activity_sub_conversation);
    }
}
