/*
 * Builds six wheel columns from year to second, shows those enabled in type, and turns the wheel
 * positions back into a Date when the user confirms. Wheel indexes map straight to values: the
 * year index reads from years, the month index is used as Calendar.MONTH, the day index gets one
 * added, and hour, minute and second are used unchanged. The property fields must be set before
 * the dialog is shown, because initView reads them once. getSelectedDate needs initView to have
 * run, since it reads years.
 */
package com.obrazo.capitalmanagement.ui.common.dialog

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.contrarywind.view.WheelView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ClickPresenter
import com.obrazo.capitalmanagement.databinding.DialogDataPickerBinding
import com.obrazo.capitalmanagement.ui.base.BaseBindingDialogFragment
import java.util.Calendar
import java.util.Date

/**
 * 日期选择对话框：年、月、日（时、分、秒）滚轮，由 DatePickerBuilder 配置。
 * 确定时把所选日期限制在 [startDate, endDate] 内交给 onTimeSelectListener；
 * hasRightNow 时年份最后多一项“至今”，选中它得到结束月份之后的下一个月。
 */
class DatePickerDialog : BaseBindingDialogFragment<DialogDataPickerBinding>(), ClickPresenter {

    var onTimeSelectListener: OnTimeSelectListener? = null

    /** 年、月、日、时、分、秒 各滚轮是否显示 */
    var type = booleanArrayOf(true, true, true, false, false, false)
    var title: String? = null
    var date: Calendar? = null
    var startDate: Calendar? = null
    var endDate: Calendar? = null
    var labels = arrayOf("", "", "", "", "", "")
    var contentTextSize = 16
    var lineSpacingMultiplier = 1.6f
    var outSideCancelable = true
    var hasRightNow = false

    private lateinit var years: List<Int>

    override fun getDialogLayoutId(): Int = R.layout.dialog_data_picker

    override fun isBottomStyle(): Boolean = true

    override fun canceledOnTouchOutside(): Boolean = outSideCancelable

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        binding.title = title
        binding.presenter = this
        // Without bounds, the years run from 100 years before now to 100 years after.
        val start = startDate ?: Calendar.getInstance().apply { add(Calendar.YEAR, -100) }
        val end = endDate ?: Calendar.getInstance().apply { add(Calendar.YEAR, 100) }
        val current = date ?: Calendar.getInstance()
        years = (start[Calendar.YEAR]..end[Calendar.YEAR]).toList()
        val yearItems = years.map { "$it${labels[0]}" }.toMutableList()
        if (hasRightNow) yearItems.add(getString(R.string.right_now))
        // indexOf gives -1 when the preset year is outside the range, and setUp then selects the
        // first item.
        setUp(binding.year, 0, yearItems, years.indexOf(current[Calendar.YEAR]))
        setUp(binding.month, 1, (1..12).map { "$it${labels[1]}" }, current[Calendar.MONTH])
        // The day wheel always lists 31 days; getSelectedDate clamps the day to the month's real
        // length.
        setUp(binding.day, 2, (1..31).map { "$it${labels[2]}" }, current[Calendar.DAY_OF_MONTH] - 1)
        setUp(binding.hour, 3, (0..23).map { "$it${labels[3]}" }, current[Calendar.HOUR_OF_DAY])
        setUp(binding.min, 4, (0..59).map { "$it${labels[4]}" }, current[Calendar.MINUTE])
        setUp(binding.second, 5, (0..59).map { "$it${labels[5]}" }, current[Calendar.SECOND])
    }

    private fun setUp(wheel: WheelView, index: Int, items: List<String>, currentItem: Int) {
        wheel.visibility = if (type[index]) View.VISIBLE else View.GONE
        wheel.setCyclic(false)
        wheel.setTextSize(contentTextSize.toFloat())
        wheel.setLineSpacingMultiplier(lineSpacingMultiplier)
        wheel.adapter = ArrayWheelAdapter(items)
        wheel.currentItem = currentItem.coerceAtLeast(0)
    }

    /** 滚轮当前所指的日期，限制在可选范围内 */
    fun getSelectedDate(): Date {
        val end = endDate ?: Calendar.getInstance().apply { add(Calendar.YEAR, 100) }
        // The extra right-now item sits at index years.size, one past the last year. The result is
        // the 1st of the month after end's month, and December rolls into January of the following
        // year.
        if (hasRightNow && binding.year.currentItem == years.size) {
            // 至今：结束月份之后的下一个月
            return Calendar.getInstance().apply {
                time = end.time
                set(Calendar.DAY_OF_MONTH, 1)
                add(Calendar.MONTH, 1)
            }.time
        }
        val calendar = Calendar.getInstance()
        // clear resets every field, so hidden hour, minute and second wheels leave 0 instead of
        // the current time.
        calendar.clear()
        calendar[Calendar.YEAR] = years[binding.year.currentItem]
        calendar[Calendar.MONTH] = if (type[1]) binding.month.currentItem else 0
        // maxDay is read after year and month are set, so the clamp fits that month: day index 30
        // (the 31st) in February of a non-leap year becomes the 28th.
        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendar[Calendar.DAY_OF_MONTH] = if (type[2]) minOf(binding.day.currentItem + 1, maxDay) else 1
        if (type[3]) calendar[Calendar.HOUR_OF_DAY] = binding.hour.currentItem
        if (type[4]) calendar[Calendar.MINUTE] = binding.min.currentItem
        if (type[5]) calendar[Calendar.SECOND] = binding.second.currentItem
        // A pick outside the range snaps to the bound itself, including the bound's time of day.
        startDate?.let { if (calendar.before(it)) calendar.time = it.time }
        endDate?.let { if (calendar.after(it)) calendar.time = it.time }
        return calendar.time
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_enter -> {
                onTimeSelectListener?.onTimeSelect(getSelectedDate(), view)
                dismiss()
            }
            R.id.tv_cancel -> dismiss()
        }
    }
}
