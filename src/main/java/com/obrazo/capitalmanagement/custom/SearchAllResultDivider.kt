package com.obrazo.capitalmanagement.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obrazo.capitalmanagement.ObjectType
import com.brivilin.ultra.utils.dp2Px

/**
 * 分组搜索结果的分割线：列表由「分组标题行（viewType 为 ObjectType.HEADER）+ 该组结果」依次组成。
 * 同一分组内相邻两条结果之间画 divider；标题行与其第一条结果之间不画；
 * 每个分组标题（第一个除外）上方留 8dp 的空白，把各分组隔开。
 */
class SearchAllResultDivider(
    context: Context?,
    private val divider: Drawable?,
    private val adapter: RecyclerView.Adapter<*>
) : RecyclerView.ItemDecoration() {

    private val groupSpace = dp2Px(context, 8f)

    private fun height() = divider?.intrinsicHeight?.coerceAtLeast(0) ?: 0

    private fun isHeader(position: Int) = adapter.getItemViewType(position) == ObjectType.HEADER

    /** The row at position is a result followed by another result of the same group. */
    private fun hasDivider(position: Int): Boolean {
        if (position < 0 || position + 1 >= adapter.itemCount) return false
        return !isHeader(position) && !isHeader(position + 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val top = if (position > 0 && isHeader(position)) groupSpace else 0
        outRect.set(0, top, 0, if (hasDivider(position)) height() else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent.getChildAdapterPosition(child))) continue
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin +
                    Math.round(child.translationY)
            drawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + height())
            drawable.draw(canvas)
        }
    }
}
