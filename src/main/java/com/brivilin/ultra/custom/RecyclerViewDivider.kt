/*
 * Draws a drawable divider after each list item and reserves room for it through item offsets.
 * getItemOffsets and onDraw share hasDivider and isVertical, so the reserved space and the painted
 * area follow the same rules. There is no divider for unbound items, headers or, when requested,
 * the last item. If the drawable cannot be loaded, both methods return without changing anything.
 */
package com.brivilin.ultra.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表分割线：用 drawableResId 的 drawable 画在相邻两项之间
 * 竖直列表画在每项下方（高度取 drawable 的 intrinsicHeight），水平列表画在每项右侧（宽度取 intrinsicWidth）
 *
 * @param headerLayoutCount 开头这几项（如 Header）下方不画
 * @param hideLastDivider 最后一项下方不画
 * @param footerLayoutCount 末尾这几项（如 Footer）不画
 * @param orientation / vertical 列表方向以 LinearLayoutManager 的方向为准；
 * 不是 LinearLayoutManager 时，vertical 为 true 或 orientation 为 VERTICAL 按竖直列表画
 */
class RecyclerViewDivider @JvmOverloads constructor(
    context: Context,
    drawableResId: Int,
    private val orientation: Int = LinearLayoutManager.VERTICAL,
    private val hideLastDivider: Boolean = false,
    private val headerLayoutCount: Int = 0,
    private val vertical: Boolean = false
) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ContextCompat.getDrawable(context, drawableResId)

    private fun isVertical(parent: RecyclerView): Boolean {
        val lm = parent.layoutManager
        // A LinearLayoutManager's own orientation wins. Otherwise either the vertical flag or a
        // VERTICAL orientation argument is enough, so with the defaults a non-linear manager gets
        // vertical dividers.
        if (lm is LinearLayoutManager) return lm.orientation == LinearLayoutManager.VERTICAL
        return vertical || orientation == LinearLayoutManager.VERTICAL
    }

    private fun hasDivider(parent: RecyclerView, position: Int): Boolean {
        if (position == RecyclerView.NO_POSITION) return false
        if (position < headerLayoutCount) return false
        val count = parent.adapter?.itemCount ?: 0
        // With 10 items and hideLastDivider, position 9 has no divider. With no adapter the count
        // is 0, so this check never matches.
        if (hideLastDivider && position == count - 1) return false
        return true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        if (!hasDivider(parent, parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (isVertical(parent)) {
            // coerceAtLeast(0) turns the -1 that drawables without an intrinsic size report into
            // zero space.
            outRect.set(0, 0, 0, d.intrinsicHeight.coerceAtLeast(0))
        } else {
            outRect.set(0, 0, d.intrinsicWidth.coerceAtLeast(0), 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        val vertical = isVertical(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, parent.getChildAdapterPosition(child))) continue
            val lp = child.layoutParams as RecyclerView.LayoutParams
            if (vertical) {
                // The divider starts just below the child's bottom margin, follows translationY so
                // it moves with item animations, and spans the parent's width minus padding.
                val top = child.bottom + lp.bottomMargin + Math.round(child.translationY)
                d.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + d.intrinsicHeight.coerceAtLeast(0))
            } else {
                val left = child.right + lp.rightMargin + Math.round(child.translationX)
                d.setBounds(left, parent.paddingTop, left + d.intrinsicWidth.coerceAtLeast(0), parent.height - parent.paddingBottom)
            }
            d.draw(c)
        }
    }
}
