/*
 * Drop-down popup that shows purchase amounts in a grid and hands the tapped `GoodBean` to a
 * listener. The view, adapter and `PopupWindow` are built once in the constructor. A listener set
 * through `setOnItemClickListener` receives every later pick. `show` marks the current choice
 * before anchoring the popup under a view. Picking an item closes the popup.
 */
package com.obrazo.capitalmanagement.ui.knowledge.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.databinding.PopupChooseAmountBinding
import com.obrazo.capitalmanagement.network.model.GoodBean
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.zhy.adapter.abslistview.ViewHolder

class ChooseAmountPopupWindow(val context: Context, val amountsList: List<GoodBean>){
    private lateinit var binding: PopupChooseAmountBinding
    private lateinit var popupWindow: PopupWindow
    private var listener: ((GoodBean) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent; the width and height come from the `PopupWindow` parameters
        // below.
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_choose_amount, null , false)
        binding.gvAmount.adapter = object : BaseListAdapter<GoodBean>(context, R.layout.item_plan_amount, amountsList) {
            override fun convert(viewHolder: ViewHolder, item: GoodBean, position: Int) {
                viewHolder.setText(R.id.tv_name, item.description)
            }
        }
        binding.gvAmount.setOnItemClickListener { _, _, i, _ ->
            listener?.invoke(amountsList[i])
            dismiss()
        }

        popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // Together with being focusable, this lets a tap outside the popup dismiss it.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
    }

    fun setOnItemClickListener(listener: (GoodBean) -> Unit) {
        this.listener = listener
    }

    fun show(targetView: View, chosenItem: GoodBean?) {
        if (chosenItem != null) {
            // `indexOf` relies on `GoodBean` equality. If no match is found, whatever check state
            // the grid already had is left as it was.
            val index = amountsList.indexOf(chosenItem)
            if(index >= 0) binding.gvAmount.setItemChecked(index, true)
        } else {
            // With no current choice, the first amount is shown as selected by default.
            binding.gvAmount.setItemChecked(0, true)
        }
        popupWindow.showAsDropDown(targetView, 0, 0)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
