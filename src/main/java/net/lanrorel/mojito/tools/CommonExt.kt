package net.lanrorel.mojito.tools

import android.content.Context

/**
 * 尺寸换算
 */
object CommonExt {
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = context.dp2px(dp)
}

fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun Context.dp2px(dp: Int): Int = dp2px(dp.toFloat())
