package com.brivilin.ultra.utils

import android.content.Context
import android.content.res.Resources
import com.brivilin.ultra.appContext

/**
 * 屏幕密度换算，结果四舍五入为整数像素
 */

private fun Context?.metrics() = (this?.resources ?: Resources.getSystem()).displayMetrics

/**
 * dp 转 px
 */
fun Context.dp2Px(dp: Float): Int = (dp * metrics().density + 0.5f).toInt()

/**
 * dp 转 px，context 为 null 时用系统密度
 */
@JvmName("dp2PxOf")
fun dp2Px(context: Context?, dp: Float): Int = (dp * context.metrics().density + 0.5f).toInt()

/**
 * dp 转 px，同 dp2Px
 */
fun Context.dp2px(dp: Float): Int = dp2Px(dp)

/**
 * sp 转 px
 */
fun sp2px(context: Context, sp: Float): Int = (sp * context.metrics().scaledDensity + 0.5f).toInt()

/**
 * px 转 dp
 */
fun Context.px2dp(px: Int): Int = (px / metrics().density + 0.5f).toInt()

/**
 * px 转 sp
 */
fun px2sp(context: Context, px: Int): Int = (px / context.metrics().scaledDensity + 0.5f).toInt()

/**
 * dp 转 px，用 Ultra.init 传入的 Context
 */
fun dp2Px(dp: Float): Int = appContext.dp2Px(dp)

/**
 * dp 转 px（整数 dp），context 为 null 时用系统密度
 */
fun dp2px(context: Context?, dp: Int): Int = dp2Px(context, dp.toFloat())
