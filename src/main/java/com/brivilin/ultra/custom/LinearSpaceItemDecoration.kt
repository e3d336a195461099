/*
 * Adds blank space around linear-list items through item offsets and draws nothing. Each item
 * after the headers gets a gap after it, the first item after the headers can also get one before
 * it, and both cross-axis sides can get gaps. A LinearLayoutManager's orientation decides whether
 * the gaps go top and bottom or left and right.
 */
package com.brivilin.ultra.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 线性列表的项间距：相邻两项之间留出 verticalPadding 像素的空白
 * 列表方向以 LinearLayoutManager 的方向为准，不是 LinearLayoutManager 时用 orientation
 *
 * @param showFirstDivider 第一项之前也留空白
 * @param showLastDivider 最后一项之后也留空白
 * @param headerCount 开头这几项（如 Header）不留空白
 * @param includeEdge 两侧（竖直列表的左右、水平列表的上下）也留同样的空白
 */
class LinearSpaceItemDecoration @JvmOverloads constructor(
    private val verticalPadding: Int,
    private val showFirstDivider: Boolean = false,
    private val showLastDivider: Boolean = true,
    private val orientation: Int = RecyclerView.VERTICAL,
    private val headerCount: Int = 0,
    private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Items without an adapter position, and header items, get zero offsets. With headerCount
        // 2, positions 0 and 1 get no space, and position 2 is the first spaced item.
        if (position == RecyclerView.NO_POSITION || position < headerCount) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val count = parent.adapter?.itemCount ?: 0
        val lm = parent.layoutManager
        val vertical = if (lm is LinearLayoutManager) lm.orientation == RecyclerView.VERTICAL
        else orientation == RecyclerView.VERTICAL
        val before = if (position == headerCount && showFirstDivider) verticalPadding else 0
        // With 5 items, positions 0 to 3 always get a trailing gap. Position 4 gets one only when
        // showLastDivider is true.
        val after = if (position < count - 1 || showLastDivider) verticalPadding else 0
        val edge = if (includeEdge) verticalPadding else 0
        // Vertical lists put before and after on top and bottom and edge on left and right;
        // horizontal lists swap the axes.
        if (vertical) {
            outRect.set(edge, before, edge, after)
        } else {
            outRect.set(before, edge, after, edge)
        }
    }
}
