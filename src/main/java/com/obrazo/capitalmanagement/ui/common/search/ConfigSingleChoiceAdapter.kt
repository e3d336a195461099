/*
 * Shows a single-choice list of ConfigBean rows, each bound to a checkbox that mirrors the item's
 * isSelected flag. A user tap clears every other selected row and sets the tapped one. Only the
 * affected rows are redrawn, using the "select" payload, which the payload convert applies without
 * a full rebind. The cancelable flag decides whether a selected row can be unchecked by tapping
 * it, while select and cleanChecked change the selection from code.
 */
package com.obrazo.capitalmanagement.ui.common.search

import android.widget.CheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setChecked
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.brivilin.ultra.base.adapter.BaseAdapter

class ConfigSingleChoiceAdapter constructor(layoutRes: Int = R.layout.item_selection_text) :
    BaseAdapter<ConfigBean>(layoutRes) {

    private var cancelable = false

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable;
    }

    override fun convert(holder: BaseViewHolder, item: ConfigBean) {
        holder.setChecked(R.id.cb_item, item.isSelected)
        holder.setText(R.id.cb_item, item.name)
        val adapter = this
        holder.getView<CheckBox>(R.id.cb_item).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            var i = 0
            for (bean in adapter.data) {
                if (i != holder.adapterPosition && bean.isSelected) {
                    bean.isSelected = false
                    adapter.notifyItem(i, "select")
                }
                i++
            }
            // With cancelable off, unchecking a selected row still leaves it true, and the notify
            // below resets the checkbox to checked.
            item.isSelected = if (!adapter.cancelable) true else isChecked
            adapter.notifyItem(holder.adapterPosition, "select")
        }


    }


    override fun convert(holder: BaseViewHolder, item: ConfigBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.contains("select")) {
            holder.setChecked(R.id.cb_item, item.isSelected)
        }
    }

    private fun notifyItem(position: Int, payloads: String) {
        // RecyclerView rejects item notifications while it is computing layout, so they are posted
        // to run afterwards.
        if (recyclerView.isComputingLayout) {
            recyclerView.post {
                this.notifyItemChanged(position, payloads)

            }
        } else {
            this.notifyItemChanged(position, payloads)
        }

    }

    fun cleanChecked() {
        for (bean in data) {
            bean.isSelected = false
            notifyDataSetChanged();
        }

    }

    fun select(position: Int) {
        for ((i, bean) in data.withIndex()) {
            if (bean.isSelected) notifyItemChanged(i, "select")
            bean.isSelected = false
        }
        getItem(position).isSelected = true
        notifyItemChanged(position, "select");

    }


}
