package com.obrazo.capitalmanagement.custom.chart

import android.content.Context
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.utils.DateUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry

/**
 * MyLineChart 轴上的 marker
 * @param index 0：左侧，显示纵轴数值（百分比）；1：底部，显示横轴日期（x 为秒）
 */
class LineChartMarkerView(context: Context, val index: Int) :
    MarkerView(context, R.layout.view_line_chart_axis_mark) {

    private val textView = findViewById<TextView>(R.id.tv_mark)

    /** 显示 entry 在本轴上的值 */
    fun refreshContent(entry: Entry) {
        textView.text = if (index == 0) {
            entry.y.toBigDecimal().stripTrailingZeros().toPlainString() + "%"
        } else {
            DateUtils.formatDate((entry.x * 1_000).toLong(), "yyyy-MM-dd")
        }
    }
}
