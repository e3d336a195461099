package com.obrazo.capitalmanagement.custom.chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView

/**
 * 折线图：除了选中点上的 marker，还带左侧（纵轴数值）和底部（横轴日期）两个 marker
 */
class MyLineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LineChart(context, attrs) {

    /** 纵轴一侧显示选中点数值的 marker */
    var leftMarker: MarkerView? = null
        private set

    /** 横轴一侧显示选中点日期的 marker */
    var bottomMarker: MarkerView? = null
        private set

    fun setLeftMarker(marker: MarkerView) {
        leftMarker = marker
    }

    fun setBottomMarker(marker: MarkerView) {
        bottomMarker = marker
    }
}
