/*
 * Builds date picker dialogs from one shared DatePickerBuilder setup: text size 16, line spacing
 * 2.5, a fixed title, and cancel on an outside tap. The methods differ in which columns they show,
 * the allowed range and the first selection. Each call creates its own Calendar instances, so
 * calls share no state, and the caller's OnTimeSelectListener receives the chosen date.
 */
package com.obrazo.capitalmanagement.ui.common.widgets

import android.content.Context
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.obrazo.capitalmanagement.ui.common.dialog.DatePickerDialog
import java.util.Calendar
import java.util.Date

object TimePickerFactory {

    /**
     * Only this method is a real static for Java callers; from Java the other two need
     * TimePickerFactory.INSTANCE.
     */
    @JvmStatic
    fun getDatePicker(
        context: Context,
        onTimeSelectListener: OnTimeSelectListener
    ): DatePickerDialog {
        // 时间选择器

        val date = Calendar.getInstance()
        // The lower bound is the first day of a fixed year at the start of the day; Calendar
        // months count from zero, so 0 means January.
        date[Calendar.YEAR] = 2021
        date[Calendar.MONTH] = 0
        date[Calendar.DAY_OF_MONTH] = 1
        date[Calendar.HOUR] = 0
        date[Calendar.MINUTE] = 0
        date[Calendar.SECOND] = 0
        //当前日期
        val nowDate = Calendar.getInstance()
        // The upper bound keeps today's date with hour, minute and second set to zero, and the
        // same Calendar is also the first selected day.
        nowDate[Calendar.HOUR] = 0
        nowDate[Calendar.MINUTE] = 0
        nowDate[Calendar.SECOND] = 0
        //setRangDate方法控制起始终止时间
        val pvTime = DatePickerBuilder(context, onTimeSelectListener)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2.5f)
            .setTitleText("选择日期")
            .setOutSideCancelable(true)
            .setDate(nowDate)
            .setRangDate(date, nowDate)
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false)
            .build()
        return pvTime
    }

    /**
     * A picker with year and month columns only; hasRightNow is passed straight to the builder.
     */
    fun getMonthPicker(
        context: Context,
        defDate: Date? = null,
        hasRightNow: Boolean = false,
        onTimeSelectListener: OnTimeSelectListener
    ): DatePickerDialog {
        //时间选择器

        val startData = Calendar.getInstance()
        startData[Calendar.YEAR] = 2021
        startData[Calendar.MONTH] = 0
        startData[Calendar.DAY_OF_MONTH] = 1
        startData[Calendar.HOUR_OF_DAY] = 0
        startData[Calendar.MINUTE] = 0
        startData[Calendar.SECOND] = 0

        val nowDate = Calendar.getInstance()
        // Setting the day to 1 puts the end bound at the start of the current month, so any day in
        // March gives March 1 at 00:00:00.
        nowDate[Calendar.DAY_OF_MONTH] = 1
        nowDate[Calendar.HOUR_OF_DAY] = 0
        nowDate[Calendar.MINUTE] = 0
        nowDate[Calendar.SECOND] = 0

        val defaultDate = Calendar.getInstance()
        // If defDate is null, the first selection stays at the current moment.
        if (defDate != null) {
            defaultDate.time = defDate
        }

        val pvTime = DatePickerBuilder(context, onTimeSelectListener)
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2.5f)
            .setTitleText("选择日期")
            .setOutSideCancelable(true)
            .setDate(defaultDate)
            .setRangDate(startData, nowDate)
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false)
            .setHasRightNow(hasRightNow)
            .build()
        return pvTime
    }


    /**
     * A year-and-month picker whose range ends at the current moment; defDate has no default
     * value, so callers must pass it, though null is allowed.
     */
    fun getEndMonthPicker(
        context: Context,
        defDate: Date?,
        beginningDate: Date? = null,
        hasRightNow: Boolean = false,
        onTimeSelectListener: OnTimeSelectListener
    ): DatePickerDialog {

        val startData = Calendar.getInstance()
        if (beginningDate != null) {
            startData.time = beginningDate
        } else {
            // Without beginningDate, the start goes back sixty years and moves to January, keeping
            // today's day and time; for example, June of year Y gives a start in January of Y
            // minus 60.
            startData.add(Calendar.YEAR, -60)
            startData[Calendar.MONTH] = Calendar.JANUARY
        }

        val nowDate = Calendar.getInstance()

        val defaultDate = Calendar.getInstance()
        if (defDate != null) {
            defaultDate.time = defDate
        }

        val pvTime = DatePickerBuilder(context, onTimeSelectListener)
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2.5f)
            .setTitleText("选择日期")
            .setOutSideCancelable(true)
            .setDate(defaultDate)
            .setRangDate(startData, nowDate)
            .isCenterLabel(false)
            .setHasRightNow(hasRightNow)
            .build()
        return pvTime
    }
}
