/*
 * Base list adapter that inflates one item layout for every row and adds load-more support. Its
 * holder is a plain BaseViewHolder subclass, so subclasses bind rows through it.
 */
package com.obrazo.capitalmanagement.common.adapter.binding_adapter

import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 基类Adapter
 */
abstract class BaseBindingAdapter<T>(
    /**
     * Item布局文件
     */
    @LayoutRes private val layoutResId: Int,
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, BaseBindingAdapter.BaseBindingViewHolder>(layoutResId, data), LoadMoreModule {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Adds no members; it gives subclasses a concrete holder type to bind against.
     */
    class BaseBindingViewHolder(view: View) : BaseViewHolder(view)

}
