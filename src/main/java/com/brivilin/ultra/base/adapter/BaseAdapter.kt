/*
 * Wraps the BaseQuickAdapter list adapter with load-more support and an empty view that can show
 * alongside headers. It adds helpers to reset the list and to count only data rows. Child clicks
 * go first to the library's own handler, then to every listener added here, in the order they were
 * added.
 */
package com.brivilin.ultra.base.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseAdapter<T>(private val layoutResId: Int, data: List<T>? = null) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data?.toMutableList()), LoadMoreModule {

    init {
        headerWithEmptyEnable = true
    }

    /**
     * A View that already has a parent cannot be added to another, so it is detached first; this
     * lets one empty view be reused across adapters.
     */
    fun setEmptyViewSafely(view: View) {
        view.parent?.let {
            (it as ViewGroup).removeView(view)
        }
        this.setEmptyView(view)
    }

    fun clear() {
        // Dropping the data and then the empty view leaves only headers or footers on screen.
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
     * 属性写法，同 getContentItemCount()
     */
    @get:JvmName("contentItemCount")
    val contentItemCount: Int
        get() = getContentItemCount()

    /**
     * 属性写法，同 isContentEmpty()
     */
    @get:JvmName("contentEmpty")
    val isContentEmpty: Boolean
        get() = isContentEmpty()

    private val onItemChildClickListeners = mutableListOf<OnItemChildClickListener>()

    override fun setOnItemChildClick(v: View, position: Int) {
        super.setOnItemChildClick(v, position)

        // Each registered listener runs after the library's own child-click handling, and one
        // added twice runs twice.
        onItemChildClickListeners.forEach {
            it.onItemChildClick(this, v, position)
        }
    }

    fun addOnItemChildClickListener(listener: OnItemChildClickListener) {
        onItemChildClickListeners.add(listener)
    }
}
