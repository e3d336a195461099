/*
 * Shows each string as a small tip row bound to tv_tip. Any replacement layout must also contain
 * tv_tip.
 */
package com.obrazo.capitalmanagement.ui.common.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.adapter.BaseAdapter

class TipAdapter(data: List<String>, layoutId: Int = R.layout.item_gray_little_tip) : BaseAdapter<String>(layoutId, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_tip, item)
    }
}
