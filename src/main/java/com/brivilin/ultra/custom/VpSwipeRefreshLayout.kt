/*
 * Decides once per gesture, measured from ACTION_DOWN, whether the drag is horizontal. Until then,
 * interception is left to SwipeRefreshLayout. After that, this layout refuses to intercept, so the
 * horizontal child keeps the drag.
 */
package com.brivilin.ultra.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * 内部有 ViewPager 等横向滑动控件的下拉刷新：一次拖动一旦判定为横向，直到抬起都不拦截
 */
class VpSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var startX = 0f
    private var startY = 0f

    /**
     * 本次拖动已判定为横向
     */
    private var isHorizontalDragged = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                isHorizontalDragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Once set, the flag answers every later MOVE without the base class, until UP,
                // CANCEL or the next DOWN resets it.
                if (isHorizontalDragged) return false
                val dx = abs(ev.x - startX)
                val dy = abs(ev.y - startY)
                // With a touch slop of 8, a move 20 right and 5 down counts as horizontal, while
                // 20 right and 25 down does not.
                if (dx > touchSlop && dx > dy) {
                    isHorizontalDragged = true
                    return false
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isHorizontalDragged = false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
