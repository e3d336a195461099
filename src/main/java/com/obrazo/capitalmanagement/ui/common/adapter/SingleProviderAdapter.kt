/*
 * Wraps a single BaseItemProvider in a provider multi-adapter with load-more support, plus helpers
 * for the empty view and for clearing. Every element must be a MultiItemEntity.
 */
package com.obrazo.capitalmanagement.ui.common.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 * 设置item 构造者生成item,通过[getItemType]来区分单布局
 */
open class SingleProviderAdapter<T>(provider: BaseItemProvider<T>) : BaseProviderMultiAdapter<T>(), LoadMoreModule {

    init {
        addItemProvider(provider)
    }

    override fun getItemType(data: List<T>, position: Int): Int {
        // Every position takes element 0's type, so all rows go to the one provider; a
        // non-MultiItemEntity element throws ClassCastException.
        return (data[0] as MultiItemEntity).itemType
    }
    val isContentEmpty:Boolean
        get() = getDefItemCount() == 0
    fun setEmptyViewSafely(view: View) {
        // A view that still has a parent cannot be added again, so it is detached before becoming
        // the empty view.
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        setEmptyView(view)
    }

    fun clear(){
        // Removing the empty view as well leaves the list fully blank rather than showing the
        // empty state.
        setNewInstance(null)
        removeEmptyView()
    }
    val contentItemCount:Int
        get() = getDefItemCount()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }
}
