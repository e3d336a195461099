/*
 * Scales a color-transition pager title between minScale and full size as the pager moves. The
 * title starts at minScale. onEnter grows it linearly with enterPercent and onLeave shrinks it
 * linearly, each after the base class has updated the color.
 */
package com.brivilin.ultra.custom

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 选中时原大小、未选中时缩小到 OtherScale 倍的标题，颜色随切换渐变
 * OtherScale 为 1 时不缩放
 */
@Suppress("LocalVariableName")
class ScaleTransitionPagerTitleView @JvmOverloads constructor(
    context: Context,
    OtherScale: Float = 0.75f
) : ColorTransitionPagerTitleView(context) {

    private val minScale = OtherScale

    init {
        scaleX = minScale
        scaleY = minScale
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // With minScale 0.75 and enterPercent 0.4, the scale is 0.75 + 0.25 × 0.4 = 0.85. Leaving
        // at 0.4 gives 1 − 0.25 × 0.4 = 0.9.
        val scale = minScale + (1f - minScale) * enterPercent
        scaleX = scale
        scaleY = scale
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        val scale = 1f + (minScale - 1f) * leavePercent
        scaleX = scale
        scaleY = scale
    }
}
