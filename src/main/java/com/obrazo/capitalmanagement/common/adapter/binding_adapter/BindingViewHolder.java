/*
 * ViewHolder around a data-binding object whose root is the row view; getConvertView returns that
 * root, so the adapter's tags and listeners land on the inflated layout.
 */
package com.obrazo.capitalmanagement.common.adapter.binding_adapter;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BindingViewHolder<T> extends ViewHolder {

    public ViewDataBinding viewDataBinding;

    public BindingViewHolder(Context context, ViewDataBinding viewDataBinding) {
        super(context, viewDataBinding.getRoot());
        this.viewDataBinding = viewDataBinding;
    }

    public void bindView(T t) {
        // 7 is the generated binding variable id of the item
        viewDataBinding.setVariable(7, t);
        // Applies the new item at once rather than on the next frame, so a reused row never shows
        // the old item.
        viewDataBinding.executePendingBindings();
    }

    @Override
    public View getConvertView() {
        return viewDataBinding.getRoot();
    }

    public ViewDataBinding getViewDataBinding() {
        return this.viewDataBinding;
    }
}
