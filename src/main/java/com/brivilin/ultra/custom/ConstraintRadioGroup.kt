package com.brivilin.ultra.custom

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * ConstraintLayout 形式的单选组：其中任意层级的 RadioButton 同一时间只有一个选中
 */
class ConstraintRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val helper = RadioGroupHelper(this)

    /**
     * 当前选中的 RadioButton 的 id，没有选中时为 -1
     */
    val checkedRadioButtonId: Int
        get() = helper.checkedId

    fun setOnCheckedChangeListener(listener: RadioGroupHelper.OnCheckedChangeListener?) {
        helper.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        helper.collect()
    }
}
