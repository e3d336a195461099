package com.obrazo.capitalmanagement.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

/**
 * 分组列表的分割线：只画在同一分组（相同 header id）的相邻两行之间，分组的最后一行下面不画
 */
class StickyHeaderTweenDivider(
    context: Context?,
    private val divider: Drawable?,
    private val adapter: StickyRecyclerHeadersAdapter<*>
) : RecyclerView.ItemDecoration() {

    private fun height() = divider?.intrinsicHeight?.coerceAtLeast(0) ?: 0

    /** The row at position is followed by a row of the same group. */
    private fun hasNextInGroup(parent: RecyclerView, position: Int): Boolean {
        val count = parent.adapter?.itemCount ?: 0
        if (position < 0 || position + 1 >= count) return false
        val id = adapter.getHeaderId(position)
        return id >= 0 && id == adapter.getHeaderId(position + 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, 0, 0, if (hasNextInGroup(parent, position)) height() else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasNextInGroup(parent, parent.getChildAdapterPosition(child))) continue
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            drawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + height())
            drawable.draw(canvas)
        }
    }
}
