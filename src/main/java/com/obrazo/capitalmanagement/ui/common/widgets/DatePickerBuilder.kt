/*
 * Collects picker settings through chained setters, each writing straight into one
 * DatePickerDialog that is created up front with the given time-select listener. Every setter
 * returns the builder through apply, so calls chain in any order, and a repeated call to the same
 * setter overwrites the earlier value. build() hands back that same dialog instance, so calling it
 * twice gives the same dialog, not a new one.
 */
package com.obrazo.capitalmanagement.ui.common.widgets

import android.content.Context
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.obrazo.capitalmanagement.ui.common.dialog.DatePickerDialog
import java.util.Calendar

/**
 * 配置并创建 DatePickerDialog（滚轮类型、字号、标题、初始日期、可选范围、单位、“至今”）。
 */
class DatePickerBuilder(context: Context, onTimeSelectListener: OnTimeSelectListener) {

    private val dialog = DatePickerDialog().apply { this.onTimeSelectListener = onTimeSelectListener }

    /** 年、月、日、时、分、秒 各滚轮是否显示 */
    fun setType(type: BooleanArray) = apply { dialog.type = type }

    fun setContentTextSize(size: Int) = apply { dialog.contentTextSize = size }

    fun setLineSpacingMultiplier(multiplier: Float) = apply { dialog.lineSpacingMultiplier = multiplier }

    fun setTitleText(title: String) = apply { dialog.title = title }

    fun setOutSideCancelable(cancelable: Boolean) = apply { dialog.outSideCancelable = cancelable }

    fun setDate(date: Calendar) = apply { dialog.date = date }

    fun setRangDate(startDate: Calendar, endDate: Calendar) = apply {
        dialog.startDate = startDate
        dialog.endDate = endDate
    }

    fun setLabel(year: String, month: String, day: String, hours: String, mins: String, seconds: String) = apply {
        // Labels are stored in wheel order: year, month, day, hours, minutes, seconds.
        dialog.labels = arrayOf(year, month, day, hours, mins, seconds)
    }

    /** 单位只标在中间一行（这里每一项都带单位） */
    fun isCenterLabel(isCenterLabel: Boolean) = this

    fun setHasRightNow(hasRightNow: Boolean) = apply { dialog.hasRightNow = hasRightNow }

    fun build(): DatePickerDialog = dialog
}
