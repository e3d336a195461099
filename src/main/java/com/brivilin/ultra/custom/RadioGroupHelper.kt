/*
 * Enforces single selection across RadioButtons at any depth under a ViewGroup. collect walks the
 * tree once, records the initially checked id and installs a check listener on each button. When a
 * button becomes checked, the previous one is found by id and unchecked, then checkedId is updated
 * and the listener notified. Buttons added after collect are not tracked.
 */
package com.brivilin.ultra.custom

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

/**
 * NestedRadioGroup 与 ConstraintRadioGroup 共用的单选逻辑
 */
class RadioGroupHelper(private val group: ViewGroup) {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(group: ViewGroup, checkedId: Int)
    }

    var listener: OnCheckedChangeListener? = null

    var checkedId = View.NO_ID
        private set

    /**
     * While this flag is set, listeners return early. This stops the old button's uncheck from
     * clearing checkedId or firing an extra callback before the new id is reported.
     */
    private var protectFromCheckedChange = false

    /**
     * 收集 group 下所有层级的 RadioButton，监听其选中变化
     */
    fun collect() {
        collect(group)
    }

    private fun collect(parent: ViewGroup) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is RadioButton) {
                if (child.isChecked) {
                    // 布局里勾选了多个时只保留最后一个
                    if (checkedId != View.NO_ID && checkedId != child.id) {
                        setChecked(checkedId, false)
                    }
                    checkedId = child.id
                }
                child.setOnCheckedChangeListener { button, isChecked ->
                    if (protectFromCheckedChange) return@setOnCheckedChangeListener
                    if (isChecked) {
                        protectFromCheckedChange = true
                        if (checkedId != View.NO_ID && checkedId != button.id) {
                            setChecked(checkedId, false)
                        }
                        protectFromCheckedChange = false
                        setCheckedId(button.id)
                    } else if (button.id == checkedId) {
                        setCheckedId(View.NO_ID)
                    }
                }
            } else if (child is ViewGroup) {
                collect(child)
            }
        }
    }

    /**
     * Buttons are found through findViewById on the group, so each button needs its own id. A
     * missing view, or one that is not a RadioButton, is ignored.
     */
    private fun setChecked(id: Int, checked: Boolean) {
        (group.findViewById<View>(id) as? RadioButton)?.isChecked = checked
    }

    private fun setCheckedId(id: Int) {
        checkedId = id
        listener?.onCheckedChanged(group, id)
    }
}
