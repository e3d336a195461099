/*
 * Bottom-style dialog fragment that lists data by pickerViewText in centered rows and reports a
 * tap through the choose listener before closing. data and chosenItem have to be assigned before
 * the view is built: the adapter takes data once in initView, and the preselection looks
 * chosenItem up in that same list. Cancel closes without calling the listener.
 */
package com.obrazo.capitalmanagement.ui.common.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.contrarywind.interfaces.IPickerViewData
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseDialogFragment
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.zhy.adapter.abslistview.ViewHolder

class CommonPickerSheet<T : IPickerViewData> :
    BaseDialogFragment() {

    /**
     * Assigned only in initView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: BaseListAdapter<T>

    private var onChooseListener: ((T) -> Unit)? = null

    /**
     * Read only while the adapter is built, so assigning a new list after the view exists does not
     * change the rows shown.
     */
    var data: List<T>? = null // 选项集合
    var chosenItem: T? = null // 选中的项

    private var lvContent: ListView? = null

    override fun getDialogLayoutId(): Int {
        return R.layout.sheet_common_picker
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        v?.findViewById<TextView>(io.rong.sight.R.id.tv_cancel)?.setOnClickListener {
            dismiss()
        }
        lvContent = v?.findViewById(R.id.lv_content)
        adapter =
            object :
                BaseListAdapter<T>(v?.context, R.layout.item_sheet_selection, data) {
                override fun convert(
                    viewHolder: ViewHolder?,
                    item: T?,
                    position: Int
                ) {
                    viewHolder?.setText(R.id.tv_item, item?.pickerViewText)
                    viewHolder?.getView<TextView>(R.id.tv_item)?.gravity = Gravity.CENTER
                }
            }
        lvContent?.adapter = adapter
        lvContent?.setOnItemClickListener { _, _, position, _ ->
            onChooseListener?.invoke(adapter.getItem(position))
            // Dismissal is posted to the list's message queue, so the listener call and the click
            // handling finish before the dialog is torn down.
            lvContent?.post {
                dismiss()
            }
        }
        chosenItem?.let {
            // index is null only when data is null; in that case no row is checked.
            val index = data?.indexOf(it)
            if (index != null) {
                lvContent?.setItemChecked(index, true)
            }
        }
    }

    fun setOnChooseListener(listener: (T) -> Unit) {
        this.onChooseListener = listener
    }

    override fun isBottomStyle(): Boolean {
        return true
    }
}
