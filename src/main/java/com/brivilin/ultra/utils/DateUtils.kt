/*
 * Formats, parses and compares millisecond timestamps and Dates in the default time zone and
 * locale. Each call builds its own SimpleDateFormat or Calendar, so no formatter or calendar is
 * shared between calls. The today and this-month checks compare the year plus one Calendar field
 * against the current time. The week check moves both times back to the start of their week and
 * compares those instants.
 */
package com.brivilin.ultra.utils

import java.text.ParsePosition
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
     * 未指定格式时的日期格式
     */
    const val DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss"

    /**
     * 当前年份
     */
    @JvmStatic
    val currentYear: Int
        get() = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * 按 pattern 格式化日期，date 为 null 时为空串
     */
    @JvmStatic
    @JvmOverloads
    fun formatDate(date: Date?, pattern: String = DEFAULT_PATTERN): String =
        if (date == null) "" else SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /**
     * 按 pattern 解析日期；只解析开头能匹配的部分，如按默认的 "yyyy-MM-dd" 解析
     * "2020-05-01 12:00:00" 得到 2020-05-01 00:00。text 为空或不匹配时为 null
     */
    @JvmStatic
    @JvmOverloads
    fun parse(text: String?, pattern: String = "yyyy-MM-dd"): Date? {
        // Null or empty text returns null before any formatter is built.
        if (text == null || text.isEmpty()) return null
        // The ParsePosition overload signals a mismatch by returning null rather than throwing
        // ParseException.
        return SimpleDateFormat(pattern, Locale.getDefault()).parse(text, ParsePosition(0))
    }

    /**
     * 本月 1 号 0 点
     */
    @JvmStatic
    fun getCurrentMonth(): Date = Calendar.getInstance().run {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        // The time fields below the day were zeroed above, so this Date is exactly midnight on the
        // 1st.
        time
    }

    /**
     * date 之后一个月的同一时刻；date 为 null 时从当前时间算
     */
    @JvmStatic
    fun getNextMonth(date: Date?): Date = Calendar.getInstance().run {
        // Without a date, the Calendar keeps its initial value, the current time.
        if (date != null) time = date
        // Calendar clamps the day when the next month is shorter: January 31 becomes February 28,
        // or February 29 in a leap year.
        add(Calendar.MONTH, 1)
        time
    }

    /**
     * 是否与当前时间在同一天
     */
    @JvmStatic
    fun isToday(time: Long): Boolean = isSame(time, Calendar.DAY_OF_YEAR)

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

    /**
     * Returns midnight of the first day of the week that contains time. The first day comes from
     * the default locale. Example: with Sunday first, a Wednesday at 15:00 steps back three days
     * to Sunday 00:00, and there are at most six steps.
     */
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

    /**
     * The year must match too, otherwise the same month or day number from an earlier year would
     * count as now.
     */
    private fun isSame(time: Long, field: Int): Boolean {
        val now = Calendar.getInstance()
        val target = Calendar.getInstance().apply { timeInMillis = time }
        return now.get(Calendar.YEAR) == target.get(Calendar.YEAR) && now.get(field) == target.get(field)
    }
}
