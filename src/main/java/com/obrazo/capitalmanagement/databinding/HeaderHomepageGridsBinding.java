/*
 * Holds typed references to the five id-bearing views of the header_homepage_grids layout and
 * offers static factories that produce an instance. The factories that take no component get
 * DataBindingUtil.getDefaultComponent() and pass it to the overloads that take one. Those
 * overloads hand the header_homepage_grids layout id to ViewDataBinding.inflateInternal. The bind
 * overloads do the same for an already inflated view through ViewDataBinding.bind. The view fields
 * are final and are set only by the protected constructor, so a subclass must find every view
 * before it calls that constructor.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrazo.capitalmanagement.R;

public abstract class HeaderHomepageGridsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView gvServiceType;
    @NonNull
    public final ImageView ivRefresh;
    @NonNull
    public final LinearLayout llRefreshVideo;
    @NonNull
    public final RecyclerView rvVideos;
    @NonNull
    public final TextView tvServiceTitle;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding. The five views are stored as passed and
     * cannot be replaced later, because the fields are final.
     */
    protected HeaderHomepageGridsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView gvServiceType, ImageView ivRefresh, LinearLayout llRefreshVideo, RecyclerView rvVideos,
        TextView tvServiceTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gvServiceType = gvServiceType;
        this.ivRefresh = ivRefresh;
        this.llRefreshVideo = llRefreshVideo;
        this.rvVideos = rvVideos;
        this.tvServiceTitle = tvServiceTitle;
    }

    @NonNull
    public static HeaderHomepageGridsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null. With attachToRoot true the inflated layout is added to root. With
        // false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderHomepageGridsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here with the same layout id, so the returned object is always
        // bound to header_homepage_grids.
        return ViewDataBinding.<HeaderHomepageGridsBinding>inflateInternal(inflater, R.layout.header_homepage_grids, root, attachToRoot, component);
    }

    @NonNull
    public static HeaderHomepageGridsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderHomepageGridsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the caller must add getRoot() to
        // a container itself.
        return ViewDataBinding.<HeaderHomepageGridsBinding>inflateInternal(inflater, R.layout.header_homepage_grids, null, false, component);
    }

    public static HeaderHomepageGridsBinding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeaderHomepageGridsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that view is the root of an inflated header_homepage_grids layout.
        return (HeaderHomepageGridsBinding)bind(component, view, R.layout.header_homepage_grids);
    }
}
