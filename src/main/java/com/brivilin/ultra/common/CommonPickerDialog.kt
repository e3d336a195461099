/*
 * Bottom dialog that shows a list of items on a non-cyclic wheel and hands the chosen one to a
 * callback when confirmed. data must be set before the view is built. If it is null, the wheel
 * stays empty and confirming only closes the dialog.
 */
package com.brivilin.ultra.common

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.interfaces.IPickerViewData
import com.contrarywind.view.WheelView
import com.brivilin.ultra.R
import com.brivilin.ultra.base.BaseDialogFragment

class CommonPickerDialog<T : IPickerViewData> : BaseDialogFragment() {

    var data: List<T>? = null

    private var onChooseListener: ((T) -> Unit)? = null

    private var title: String? = null

    private var defaultItem: Int = 0

    private lateinit var wheelview: WheelView

    interface OnChooseListener<T> {
        fun onChoose(data: T)
    }

    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_common_picker
    }

    override fun isBottomStyle(): Boolean {
        return true
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {

        v?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dismiss()
        }

        // The click runs after initView finishes, so wheelview is already assigned when it is read
        // here.
        v?.findViewById<TextView>(R.id.tv_enter)?.setOnClickListener {
            if (data != null) {
                // getOrNull skips the callback when the wheel position is outside the list, such
                // as with an empty list; the listener runs before the dialog closes.
                data?.getOrNull(wheelview.currentItem)?.let {
                    onChooseListener?.invoke(it)
                }
            }
            dismiss()
        }

        wheelview = v!!.findViewById(R.id.wheelview)

        wheelview.setCyclic(false)//是否循环
        wheelview.setDividerColor(ContextCompat.getColor(requireContext(), R.color.dividerColor))
        wheelview.setTextColorCenter(ContextCompat.getColor(requireContext(), R.color.textColor))
        wheelview.setTextColorOut(ContextCompat.getColor(requireContext(), R.color.grayTextColor))

        wheelview.setTextSize(16f)//设置文字大小
        wheelview.setLineSpacingMultiplier(2.5f)// 设置间距倍数

        if (data == null) return
        wheelview.adapter = ArrayWheelAdapter(data!!)
        // defaultItem starts at 0, so the first entry is preselected.
        wheelview.currentItem = defaultItem
    }

    fun setOnChooseListener(listener: ((T) -> Unit)) {
        onChooseListener = listener
    }

}
