/*
 * A horizontal RadioGroup serves as a row of page dots, and RadioGroup makes sure at most one dot
 * is checked at a time. setCount rebuilds the row from scratch with one styled RadioButton per
 * position.
 */
package com.obrazo.capitalmanagement.custom

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.utils.dp2Px

/**
 * 滑动指示器
 */
class SimpleIndicator : RadioGroup {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = LinearLayout.HORIZONTAL
    }

    /**
     * Removes the old buttons before adding, so repeated calls never stack up. A count of 0 or
     * less leaves the row empty. Example: count 3 gives three dots, and the second and third get a
     * 10dp start margin.
     */
    fun setCount(count: Int) {
        this.removeAllViews()
        for (i in 0 until count) {
            RadioButton(context).apply {
                layoutParams = RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                if (i > 0) {
                    (layoutParams as ViewGroup.MarginLayoutParams)
                        .marginStart = dp2Px(context, 10f)
                }
                // The selector goes in the top compound slot, and nulling buttonDrawable hides the
                // radio circle, so only the selector is drawn.
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, R.drawable.selector_red_indicator, 0, 0
                )
                buttonDrawable = null
            }.also {
                this.addView(it)
            }
        }
    }

    fun bindRecyclerView(
    ) {

    }
}
