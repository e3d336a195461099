/*
 * Makes a ListView measure to the full height of its content, so inside a scrolling parent it
 * shows every row instead of scrolling itself.
 */
package com.brivilin.ultra.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * 展开全部内容的 ListView，可放进 ScrollView 等可滚动容器
 */
class NestedListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.listViewStyle
) : ListView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Shifting MAX_VALUE right by 2 keeps the size inside the bits a MeasureSpec reserves for
        // size, leaving the top bits for the mode.
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
