package com.brivilin.ultra.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 日期工具，时间均为毫秒时间戳，按默认时区计算
 */
object DateUtils {

    /**
     * 按 pattern 格式化时间戳
     */
    @JvmStatic
    fun formatDate(time: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    /**
     * 是否与当前时间在同一周（周的起始日按默认地区）
     */
    @JvmStatic
    fun isThisWeek(time: Long): Boolean = weekStart(time) == weekStart(System.currentTimeMillis())

    /**
     * 是否与当前时间在同一月
     */
    @JvmStatic
    fun isThisMonth(time: Long): Boolean = isSame(time, Calendar.MONTH)

    private fun weekStart(time: Long): Long = Calendar.getInstance().run {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        // 回退到本周第一天
        while (get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) add(Calendar.DAY_OF_MONTH, -1)
        timeInMillis
    }

    private fun isSame(time: Long, field: Int): Boolean {
        val now = Calendar.getInstance()
        val target = Calendar.getInstance().apply { timeInMillis = time }
        return now.get(Calendar.YEAR) == target.get(Calendar.YEAR) && now.get(field) == target.get(field)
    }
}
