/*
 * Builds ready-made date pickers that share one builder chain and differ only in visible columns,
 * selectable range and initial selection. Each method computes start and end Calendars from the
 * current time, may replace the initial value with a caller's Date, and returns a built dialog
 * that reports the choice to the caller's OnTimeSelectListener.
 */
package com.obrazo.capitalmanagement.ui.common

import android.content.Context

import com.bigkoo.pickerview.listener.OnTimeSelectListener

import java.util.Calendar
import java.util.Date

/**
 * These annotations silence function-name and deprecation warnings for every member of the object.
 */
@Suppress("FunctionName", "DEPRECATION")
object TimePickerFactory {

    /**
     * Java code can call this one as a static method, but it must reach the two month pickers
     * through the object instance.
     */
    @JvmStatic
    fun getDatePicker(
        context: Context,
        onTimeSelectListener: OnTimeSelectListener
    ): DatePickerDialog {
        // The range starts at January 1, 2021, 00:00:00; Calendar months are zero-based, so MONTH
        // 0 is January.
        val startDate = Calendar.getInstance()
        startDate.set(Calendar.YEAR, 2021)
        startDate.set(Calendar.MONTH, 0)
        startDate.set(Calendar.DAY_OF_MONTH, 1)
        startDate.set(Calendar.HOUR_OF_DAY, 0)
        startDate.set(Calendar.MINUTE, 0)
        startDate.set(Calendar.SECOND, 0)
        // The end is today with the time of day zeroed, and it is also the initial selection, so
        // the picker opens on today.
        val endDate = Calendar.getInstance()
        endDate.set(Calendar.HOUR_OF_DAY, 0)
        endDate.set(Calendar.MINUTE, 0)
        endDate.set(Calendar.SECOND, 0)

        val manDatePicker =
            DatePickerBuilder(context, onTimeSelectListener) //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setTitleText("选择日期")
                .setOutSideCancelable(true)
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build()

        return manDatePicker
    }

    fun getMonthPicker(
        context: Context,
        defaultDate: Date? = null,
        hasRightNow: Boolean = false,
        onTimeSelectListener: OnTimeSelectListener
    ): DatePickerDialog {
        val startDate = Calendar.getInstance()
        // One call sets year, month, day, hour, minute and second, which gives the same January 1,
        // 2021 start as the day picker.
        startDate.set(2021, 0, 1, 0, 0, 0)
        val endDate = Calendar.getInstance()
        // The latest month that can be picked is the current one, pinned to its first day at
        // midnight.
        endDate.set(Calendar.DAY_OF_MONTH, 1)
        endDate.set(Calendar.HOUR_OF_DAY, 0)
        endDate.set(Calendar.MINUTE, 0)
        endDate.set(Calendar.SECOND, 0)

        // The picker opens on the current time unless the caller gives a date; a null defaultDate
        // keeps now.
        val defualt = Calendar.getInstance()
        defaultDate?.let {
            defualt.time = it
        }

        val manDatePicker =
            DatePickerBuilder(context, onTimeSelectListener) //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setTitleText("选择日期")
                .setOutSideCancelable(true)
                .setDate(defualt)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setHasRightNow(hasRightNow)
                .build()

        return manDatePicker
    }

    fun getEndMonthPicker(
        context: Context,
        defaultDate: Date?,
        onTimeSelectListener: OnTimeSelectListener
    ): DatePickerDialog {
        // The range runs from January sixty years back to December eight years ahead, so a current
        // year Y gives Y-60 to Y+8, keeping today's day and time.
        val startDate = Calendar.getInstance()
        startDate.add(Calendar.YEAR, -60)
        startDate.set(Calendar.MONTH, 0)
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.YEAR, 8)
        endDate.set(Calendar.MONTH, 11)

        val defualt = Calendar.getInstance()
        defaultDate?.let {
            defualt.time = it
        }

        // No labels are set here, unlike the other two pickers, so the builder's defaults apply.
        val manDatePicker =
            DatePickerBuilder(context, onTimeSelectListener) //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setTitleText("选择日期")
                .setOutSideCancelable(true)
                .setDate(defualt)
                .setRangDate(startDate, endDate)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build()

        return manDatePicker
    }
}
