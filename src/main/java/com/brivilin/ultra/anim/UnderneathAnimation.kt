package com.brivilin.ultra.anim

import android.graphics.Rect
import android.view.View
import kotlin.math.roundToInt

/**
 * View 从自身的一条边"底下"滑入或滑出：只在 View 原来的区域里显示，像从边缘后面出来
 * @param direction DIRECTION_LEFT / DIRECTION_RIGHT / DIRECTION_UP / DIRECTION_DOWN
 */
abstract class UnderneathAnimation(protected val view: View, protected val direction: Int) {

    protected var duration = 300L

    protected var listener: (() -> Unit)? = null

    /**
     * 动画结束后回调
     */
    fun setListener(listener: () -> Unit): UnderneathAnimation {
        this.listener = listener
        return this
    }

    abstract fun animate()

    /**
     * 向 direction 一侧移出 hidden（0 完全显示，1 完全藏起），移出原区域的部分不画
     */
    protected fun slide(hidden: Float) {
        val w = view.width
        val h = view.height
        when (direction) {
            DIRECTION_LEFT -> {
                view.translationX = -w * hidden
                view.clipBounds = Rect((w * hidden).roundToInt(), 0, w, h)
            }
            DIRECTION_RIGHT -> {
                view.translationX = w * hidden
                view.clipBounds = Rect(0, 0, (w * (1 - hidden)).roundToInt(), h)
            }
            DIRECTION_UP -> {
                view.translationY = -h * hidden
                view.clipBounds = Rect(0, (h * hidden).roundToInt(), w, h)
            }
            else -> {
                view.translationY = h * hidden
                view.clipBounds = Rect(0, 0, w, (h * (1 - hidden)).roundToInt())
            }
        }
    }

    protected fun reset() {
        view.translationX = 0f
        view.translationY = 0f
        view.clipBounds = null
    }

    companion object {
        const val DIRECTION_LEFT = 1
        const val DIRECTION_RIGHT = 2
        const val DIRECTION_UP = 3
        const val DIRECTION_DOWN = 4
    }
}
