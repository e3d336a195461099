/*
 * Holds typed references to the RadioGroup and three RadioButtons of the
 * header_listed_company_sort layout and offers static factories that produce an instance. The
 * overloads without a component argument forward DataBindingUtil.getDefaultComponent(). The other
 * overloads pass the layout id to ViewDataBinding.inflateInternal, or to ViewDataBinding.bind for
 * an existing view. The four fields are final and are assigned only in the protected constructor,
 * so a subclass must find every control before it calls that constructor.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.R;

public abstract class HeaderListedCompanySortBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton rbCodeAsc;
    @NonNull
    public final RadioButton rbCodeDesc;
    @NonNull
    public final RadioButton rbIncrease;
    @NonNull
    public final RadioGroup rgSort;

    /**
     * The three buttons come before the group. Because all three buttons share a type, a subclass
     * that passes them in the wrong order would swap them without any error.
     */
    protected HeaderListedCompanySortBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RadioButton rbCodeAsc, RadioButton rbCodeDesc, RadioButton rbIncrease,
        RadioGroup rgSort) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rbCodeAsc = rbCodeAsc;
        this.rbCodeDesc = rbCodeDesc;
        this.rbIncrease = rbIncrease;
        this.rgSort = rgSort;
    }

    @NonNull
    public static HeaderListedCompanySortBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null. attachToRoot decides whether the inflated layout is added to root or
        // only takes layout parameters from it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderListedCompanySortBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here, so the result always wraps header_listed_company_sort.
        return ViewDataBinding.<HeaderListedCompanySortBinding>inflateInternal(inflater, R.layout.header_listed_company_sort, root, attachToRoot, component);
    }

    @NonNull
    public static HeaderListedCompanySortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderListedCompanySortBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the caller must attach getRoot() to a container.
        return ViewDataBinding.<HeaderListedCompanySortBinding>inflateInternal(inflater, R.layout.header_listed_company_sort, null, false, component);
    }

    public static HeaderListedCompanySortBinding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeaderListedCompanySortBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes that view is the root of an inflated header_listed_company_sort layout.
        return (HeaderListedCompanySortBinding)bind(component, view, R.layout.header_listed_company_sort);
    }
}
