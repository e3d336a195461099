/*
 * Declares the typed handle for the activity_simple_input layout. It exposes the text field, the
 * clear button and the included title bar binding as final fields, and holds a ClickPresenter for
 * data binding. Callers get an instance from the static inflate or bind factories. Each factory
 * hands R.layout.activity_simple_input to ViewDataBinding, which builds the matching concrete
 * binding. The subclass's setPresenter then pushes the presenter into the views.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;

public abstract class ActivitySimpleInputBinding extends ViewDataBinding {
    @NonNull
    public final EditText etInput;
    @NonNull
    public final ImageButton ibClear;
    /**
     * Only the subclass setter writes this field, so getPresenter returns null until setPresenter
     * has run.
     */
    @Bindable
    protected ClickPresenter mPresenter;
    @NonNull
    public final CommonTitleBarBinding titleBar;

    protected ActivitySimpleInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etInput, ImageButton ibClear, CommonTitleBarBinding titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etInput = etInput;
        this.ibClear = ibClear;
        this.titleBar = titleBar;
    }

    /**
     * The subclass also marks the binding dirty and schedules a rebind, so assigning mPresenter
     * directly would leave the views unchanged.
     */
    public abstract void setPresenter(@Nullable ClickPresenter presenter);

    @Nullable
    public ClickPresenter getPresenter() {
        return mPresenter;
    }

    public static ActivitySimpleInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil, which may be null when none
        // was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySimpleInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySimpleInputBinding>inflateInternal(inflater, R.layout.activity_simple_input, root, attachToRoot, component);
    }

    public static ActivitySimpleInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySimpleInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent with attachToRoot false, so the inflated root comes back detached
        // and the caller has to place it in a hierarchy.
        return ViewDataBinding.<ActivitySimpleInputBinding>inflateInternal(inflater, R.layout.activity_simple_input, null, false, component);
    }

    public static ActivitySimpleInputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySimpleInputBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here selects the concrete binding, so the cast holds only when view
        // is the root of activity_simple_input.
        return (ActivitySimpleInputBinding)bind(component, view, R.layout.activity_simple_input);
    }
}
