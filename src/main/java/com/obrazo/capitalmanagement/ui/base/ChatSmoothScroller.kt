/*
 * Scrolls a chat list so that the target ends at the bottom edge, at a fixed fast speed.
 */
package com.obrazo.capitalmanagement.ui.base

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 对话列表跟随回复滚动：回复在底部不断变长，所以目标项与列表底部对齐，滚得比默认快一些
 */
class ChatSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_END

    /**
     * 10 ms per inch over density: at 480 dpi about 0.021 ms per pixel, so 1000 px take about 21
     * ms.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        MILLISECONDS_PER_INCH / displayMetrics.densityDpi

    companion object {
        private const val MILLISECONDS_PER_INCH = 10f
    }
}
