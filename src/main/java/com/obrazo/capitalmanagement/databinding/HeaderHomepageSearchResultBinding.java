/*
 * Holds typed references to the RecyclerView and TextView of the header_homepage_search_result
 * layout and offers static factories that produce an instance. The factories without a component
 * argument forward DataBindingUtil.getDefaultComponent() to the overloads that take one. Those
 * overloads pass the layout id to ViewDataBinding.inflateInternal, or to ViewDataBinding.bind for
 * a view that already exists. Both view fields are final and are set once by the protected
 * constructor.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrazo.capitalmanagement.R;

public abstract class HeaderHomepageSearchResultBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvUser;
    @NonNull
    public final TextView tvPublishedTitle;

    /**
     * A subclass supplies both views already found in the tree. _localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected HeaderHomepageSearchResultBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView rvUser, TextView tvPublishedTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvUser = rvUser;
        this.tvPublishedTitle = tvPublishedTitle;
    }

    @NonNull
    public static HeaderHomepageSearchResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null. attachToRoot decides whether the inflated layout is added to root or
        // only takes layout parameters from it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderHomepageSearchResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate paths use this layout id, so the result always wraps
        // header_homepage_search_result.
        return ViewDataBinding.<HeaderHomepageSearchResultBinding>inflateInternal(inflater, R.layout.header_homepage_search_result, root, attachToRoot, component);
    }

    @NonNull
    public static HeaderHomepageSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderHomepageSearchResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the caller must add getRoot() to a container.
        return ViewDataBinding.<HeaderHomepageSearchResultBinding>inflateInternal(inflater, R.layout.header_homepage_search_result, null, false, component);
    }

    public static HeaderHomepageSearchResultBinding bind(@NonNull View view) {
        // Falls back to the default component, like the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeaderHomepageSearchResultBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes that view is the root of an inflated header_homepage_search_result
        // layout.
        return (HeaderHomepageSearchResultBinding)bind(component, view, R.layout.header_homepage_search_result);
    }
}
