/*
 * Forwards every scroll-position change of a HorizontalScrollView to an optional listener. The
 * listener gets this view plus the new and old offsets, after the base class has handled the
 * change. Setting null stops the callbacks.
 */
package com.brivilin.ultra.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * 可监听滚动位置的 HorizontalScrollView（不受 API 版本限制）
 */
class ObservableHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    interface OnScrollChangeListener {
        fun onScrollChange(v: HorizontalScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }

    private var onScrollChangeListener: OnScrollChangeListener? = null

    fun setOnScrollChangeListener(listener: OnScrollChangeListener?) {
        onScrollChangeListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangeListener?.onScrollChange(this, l, t, oldl, oldt)
    }
}
