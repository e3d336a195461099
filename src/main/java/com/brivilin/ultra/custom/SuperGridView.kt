/*
 * Grid that measures every row at full height and appends footer views as extra cells after the
 * data. setAdapter wraps the given adapter in a FooterAdapter that shares the live footerViews
 * list, so adding or removing a footer only needs a change notification. Before wrapping, the
 * previous wrapper is released so the replaced adapter stops notifying this grid. An optional
 * listener handles touches that land outside every cell.
 */
package com.brivilin.ultra.custom

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ListAdapter

/**
 * 展开全部内容的 GridView（可放进 ScrollView），并支持 Footer：
 * Footer 作为格子排在数据之后，例如"添加图片"按钮
 */
class SuperGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.gridViewStyle
) : GridView(context, attrs, defStyleAttr) {

    private val footerViews = mutableListOf<View>()

    private var footerAdapter: FooterAdapter? = null

    val footerViewCount: Int
        get() = footerViews.size

    fun addFooterView(view: View) {
        // Duplicate footers are ignored. Without an adapter, a footer is only stored and appears
        // once setAdapter wraps an adapter.
        if (footerViews.contains(view)) return
        footerViews.add(view)
        footerAdapter?.notifyDataSetChanged()
    }

    fun removeFooterView(view: View): Boolean {
        val removed = footerViews.remove(view)
        if (removed) footerAdapter?.notifyDataSetChanged()
        return removed
    }

    override fun setAdapter(adapter: ListAdapter?) {
        footerAdapter?.release()
        footerAdapter = adapter?.let { FooterAdapter(it, footerViews) }
        super.setAdapter(footerAdapter)
    }

    private var onTouchInvalidPositionListener: (() -> Unit)? = null

    /**
     * 点在没有格子的空白处时回调（例如交给外层条目处理点击）
     */
    fun setOnTouchInvalidPositionListener(listener: () -> Unit) {
        onTouchInvalidPositionListener = listener
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val listener = onTouchInvalidPositionListener
        // While a listener is set, each event whose point misses every cell is consumed, including
        // DOWN and MOVE, so the grid does no scrolling or pressing there. The callback runs only
        // on UP.
        if (listener != null && pointToPosition(ev.x.toInt(), ev.y.toInt()) == INVALID_POSITION) {
            if (ev.actionMasked == MotionEvent.ACTION_UP) listener()
            return true
        }
        return super.onTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 高度不受父容器限制，显示全部行
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }

    /**
     * 在数据项之后追加 Footer 格子；Footer 不回收复用，也不可选中
     */
    private class FooterAdapter(
        private val adapter: ListAdapter,
        private val footers: List<View>
    ) : BaseAdapter() {

        /**
         * Passes the wrapped adapter's change and invalidation on to the grid, so data updates
         * still refresh it.
         */
        private val observer = object : DataSetObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }

            override fun onInvalidated() {
                notifyDataSetInvalidated()
            }
        }

        init {
            adapter.registerDataSetObserver(observer)
        }

        fun release() {
            adapter.unregisterDataSetObserver(observer)
        }

        /**
         * Positions from adapter.count onward are footers. With 5 items and 1 footer, the count is
         * 6 and position 5 returns footers[0].
         */
        override fun getCount(): Int = adapter.count + footers.size

        override fun getItem(position: Int): Any? =
            if (position < adapter.count) adapter.getItem(position) else null

        override fun getItemId(position: Int): Long =
            if (position < adapter.count) adapter.getItemId(position) else -1

        override fun hasStableIds(): Boolean = adapter.hasStableIds()

        override fun getViewTypeCount(): Int = adapter.viewTypeCount

        override fun getItemViewType(position: Int): Int =
            if (position < adapter.count) adapter.getItemViewType(position) else AdapterView.ITEM_VIEW_TYPE_IGNORE

        override fun isEnabled(position: Int): Boolean =
            position < adapter.count && adapter.isEnabled(position)

        /**
         * Returns true only with no footers, which matches isEnabled returning false for every
         * footer position.
         */
        override fun areAllItemsEnabled(): Boolean = footers.isEmpty() && adapter.areAllItemsEnabled()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            if (position < adapter.count) adapter.getView(position, convertView, parent)
            else footers[position - adapter.count]
    }
}
