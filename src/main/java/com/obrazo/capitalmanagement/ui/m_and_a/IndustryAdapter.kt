/*
 * Renders first-level industries for the industry page. Each row's ConfigBean.isSelected is its
 * expanded state: a tap flips it and sends the new value as a payload, so only the expand views
 * update, with an animated arrow. A full bind highlights the row when checkedIndustryId starts
 * with its typeId and fills a nested SecondIndustryAdapter list. Taps in that list set or clear
 * the fragment's single checked industry, then refresh every row.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.widget.ImageView
import android.widget.ListView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.brivilin.ultra.base.adapter.BaseAdapter

class IndustryAdapter(private val fragment: BaseTabFilterContainerFragment) :
    BaseAdapter<ConfigBean>(R.layout.item_first_level_industry) {

    init {
        setOnItemClickListener { adapter, view, position ->
            getItem(position).isSelected = !getItem(position).isSelected
            // Passing the boolean payload routes the rebind to the partial convert below instead
            // of a full bind.
            notifyItemChanged(position, getItem(position).isSelected)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ConfigBean, payloads: List<Any>) {
        // The click listener above is the only sender of payloads here, so the first one is the
        // new expanded flag.
        val isSelected = payloads[0] as Boolean
        holder.setGone(R.id.lv_second_level_industry, !isSelected)
        holder.setText(
            R.id.tv_expand,
            if (isSelected) "收起" else "展开"
        )
        holder.getView<ImageView>(R.id.iv_expand)
            .animate()
            .rotation(if (isSelected) 180f else 0f)
            .start()
    }

    override fun convert(holder: BaseViewHolder, item: ConfigBean) {
        holder.setText(R.id.tv_first_level_industry, item.name)
        // Prefix match: typeId "A1" highlights when the checked id is "A1B2", so the parent row
        // shows which child is chosen.
        holder.setSelection(
            R.id.tv_first_level_industry,
            fragment.checkedIndustryId.startsWith(
                item.typeId
            )
        )
        holder.setGone(R.id.lv_second_level_industry, !item.isSelected)
        holder.setText(
            R.id.tv_expand,
            if (item.isSelected) "收起" else "展开"
        )
        // A full bind sets the arrow angle directly; only the payload path animates it.
        holder.getView<ImageView>(R.id.iv_expand)
            .rotation = if (item.isSelected) 180f else 0f
        val adapter = SecondIndustryAdapter(fragment, fragment.requireContext(), item.thirdLevelList)
        holder.getView<ListView>(R.id.lv_second_level_industry).adapter = adapter
        holder.getView<ListView>(R.id.lv_second_level_industry)
            .setOnItemClickListener { parent, view, position, id ->
                if (fragment.checkedIndustryId == adapter.getItem(position).thirdTypeId) {
                    fragment.checkedIndustryId = ""
                    fragment.checkedIndustryName = ""
                } else {
                    fragment.checkedIndustryId = adapter.getItem(position).thirdTypeId
                    fragment.checkedIndustryName = adapter.getItem(position).thirdName
                }
                fragment.selectTvFilter()
                fragment.refreshUI()
            }
    }
}
