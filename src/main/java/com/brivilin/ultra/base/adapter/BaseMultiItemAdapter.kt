/*
 * Gives adapters whose rows pick their layout by item type the same helpers as BaseAdapter. It
 * also lets outside code bind an item through this adapter's convert, or replace one item in
 * place.
 */
package com.brivilin.ultra.base.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseMultiItemAdapter<T : MultiItemEntity>(data: List<T>? = null) :
    BaseMultiItemQuickAdapter<T, BaseViewHolder>(data?.toMutableList()), LoadMoreModule {

    init {
        headerWithEmptyEnable = true
    }

    fun setEmptyViewSafely(view: View) {
        view.parent?.let {
            (it as ViewGroup).removeView(view)
        }
        this.setEmptyView(view)
    }

    fun clear() {
        this.setNewInstance(null)
        this.removeEmptyView()
    }

    fun getContentItemCount(): Int {
        return this.getDefItemCount()
    }

    fun isContentEmpty(): Boolean {
        return this.getDefItemCount() == 0
    }

    /**
     * Lets other code bind an item into a holder with this adapter's own binding logic.
     */
    fun setUp(holder: BaseViewHolder, item: T) {
        convert(holder, item)
    }

    fun setData(index: Int, data: T, payload: Any?) {
        // An index at or past the end is ignored: with 3 items, index 3 returns without change.
        if (index >= this.data.size) {
            return;
        }
        this.data[index] = data
        // Refreshes every row, headers included, rather than just the replaced position.
        notifyDataSetChanged()
    }

    private val onItemChildClickListeners = mutableListOf<OnItemChildClickListener>()

    override fun setOnItemChildClick(v: View, position: Int) {
        super.setOnItemChildClick(v, position)

        onItemChildClickListeners.forEach {
            it.onItemChildClick(this, v, position)
        }
    }

    fun addOnItemChildClickListener(listener: OnItemChildClickListener) {
        onItemChildClickListeners.add(listener)
    }

}
