/*
 * Holds a mutable copy of the given list and reports every change through a single Runnable, which
 * FlowLayout uses to rebuild all child views. Subclasses pick a layout per item, bind it through
 * ViewHolder and handle clicks. Each mutator edits the copy and then notifies.
 */
package com.brivilin.ultra.custom.flow_layout

import android.util.SparseArray
import android.view.View
import android.widget.TextView

/**
 * FlowLayout 的 Adapter：每项一个布局，数据变化后 FlowLayout 重新生成全部子 View
 */
abstract class FlowLayoutAdapter<T>(list: List<T>) {

    class ViewHolder(val convertView: View) {

        private val views = SparseArray<View>()

        @Suppress("UNCHECKED_CAST")
        fun <V : View> getView(viewId: Int): V {
            // Looked-up views are cached per id, so later lookups skip findViewById. The cast to V
            // is unchecked, so a wrong type fails only where the result is used.
            var view = views.get(viewId)
            if (view == null) {
                view = convertView.findViewById(viewId)
                views.put(viewId, view)
            }
            return view as V
        }

        fun setText(viewId: Int, text: CharSequence?): ViewHolder {
            getView<TextView>(viewId).text = text
            return this
        }
    }

    /**
     * toMutableList makes a new list, so later changes to the caller's list are not seen here, and
     * edits here do not touch it.
     */
    private val mData = list.toMutableList()

    private var onDataChangedListener: Runnable? = null

    /**
     * 当前数据（只读视图）
     */
    val data: List<T>
        get() = mData

    val count: Int
        get() = mData.size

    fun getItem(position: Int): T = mData[position]

    abstract fun getItemLayoutID(position: Int, bean: T): Int

    abstract fun bindDataToView(holder: ViewHolder, position: Int, bean: T)

    abstract fun onItemClick(position: Int, bean: T)

    fun addToHead(bean: T) {
        mData.add(0, bean)
        notifyDataSetChanged()
    }

    fun remove(bean: T) {
        // Removing an absent bean sends no notification. remove(position) always notifies and
        // throws for an out-of-range index.
        if (mData.remove(bean)) notifyDataSetChanged()
    }

    fun remove(position: Int) {
        mData.removeAt(position)
        notifyDataSetChanged()
    }

    fun clear() {
        mData.clear()
        notifyDataSetChanged()
    }

    fun notifyDataSetChanged() {
        onDataChangedListener?.run()
    }

    /**
     * FlowLayout 设置 Adapter 时注册，用于数据变化后重建子 View
     */
    fun setOnDataChangedListener(listener: Runnable?) {
        onDataChangedListener = listener
    }
}
