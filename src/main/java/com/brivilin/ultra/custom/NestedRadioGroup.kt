package com.brivilin.ultra.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 单选组：其中任意层级的 RadioButton 同一时间只有一个选中（RadioGroup 只管直接子 View）
 * 布局里的 RadioButton 在 onFinishInflate 时收集，需有 id
 */
class NestedRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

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
