/*
 * Declares the typed handle for the activity_single_search layout. It exposes a back button, a
 * search input, a row of quick-search text entries, a result container and a title bar as final
 * fields. Two bindable values drive the views: a ClickPresenter for clicks and a
 * Conversation.ConversationType. Each is read through a getter and written only through the
 * subclass setters, which schedule a rebind. Instances come from the static inflate and bind
 * factories. These pass R.layout.activity_single_search to ViewDataBinding so that the binding for
 * that layout is produced.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.obrazo.capitalmanagement.custom.InputView;

import io.rong.imlib.model.Conversation;

public abstract class ActivitySingleSearchBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flResult;
    @NonNull
    public final ImageButton ibBack;
    @NonNull
    public final InputView inputView;
    @NonNull
    public final LinearLayout llQuickSearch;
    @NonNull
    public final LinearLayout titleBar;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvFile;
    @NonNull
    public final TextView tvGroupMember;
    @NonNull
    public final TextView tvPhotoAndVideo;
    @NonNull
    public final TextView tvSearch;
    /**
     * The subclass reads this value when deciding whether the group member entry is shown. It
     * stays null until setConversationType runs.
     */
    @Bindable
    protected Conversation.ConversationType mConversationType;
    /**
     * The subclass wraps this presenter in one click listener shared by the back button and the
     * five text entries.
     */
    @Bindable
    protected ClickPresenter mPresenter;

    protected ActivitySingleSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flResult, ImageButton ibBack, InputView inputView,
            LinearLayout llQuickSearch, LinearLayout titleBar, TextView tvDate, TextView tvFile,
            TextView tvGroupMember, TextView tvPhotoAndVideo, TextView tvSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flResult = flResult;
        this.ibBack = ibBack;
        this.inputView = inputView;
        this.llQuickSearch = llQuickSearch;
        // Here titleBar is a plain LinearLayout, unlike the sibling layouts where titleBar is an
        // included binding.
        this.titleBar = titleBar;
        this.tvDate = tvDate;
        this.tvFile = tvFile;
        this.tvGroupMember = tvGroupMember;
        this.tvPhotoAndVideo = tvPhotoAndVideo;
        this.tvSearch = tvSearch;
    }

    /**
     * Going through this setter is what makes the change reach the views on the next binding pass;
     * writing mConversationType directly would not.
     */
    public abstract void setConversationType(@Nullable Conversation.ConversationType conversationType);

    public abstract void setPresenter(@Nullable ClickPresenter presenter);

    @Nullable
    public ClickPresenter getPresenter() {
        return mPresenter;
    }

    @Nullable
    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    @NonNull
    public static ActivitySingleSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySingleSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the root is returned detached for the caller
        // to attach.
        return ViewDataBinding.<ActivitySingleSearchBinding>inflateInternal(inflater, R.layout.activity_single_search, null, false, component);
    }

    @NonNull
    public static ActivitySingleSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySingleSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root when attachToRoot is true. Otherwise root is used only for layout
        // parameters, and the view is returned unattached.
        return ViewDataBinding.<ActivitySingleSearchBinding>inflateInternal(inflater, R.layout.activity_single_search, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySingleSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySingleSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here decides which binding is built, so the view must be the root
        // of activity_single_search for the cast to hold.
        return (ActivitySingleSearchBinding)bind(component, view, R.layout.activity_single_search);
    }
}
