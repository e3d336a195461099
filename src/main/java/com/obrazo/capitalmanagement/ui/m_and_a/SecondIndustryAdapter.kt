/*
 * List adapter for the third-level entries under one industry row. Each entry shows its thirdName
 * and is marked both selected and checked when its thirdTypeId equals the fragment's
 * checkedIndustryId. It only reads that state; IndustryAdapter's click handler writes it and
 * refreshUI rebinds the rows.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.content.Context
import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.adapter.BaseListAdapter as CommonListAdapter
import com.zhy.adapter.abslistview.ViewHolder
import com.obrazo.capitalmanagement.network.model.ConfigBean

class SecondIndustryAdapter(
    private val fragment: BaseTabFilterContainerFragment,
    context: Context,
    data: List<ConfigBean.SubConfig>?
) :
    CommonListAdapter<ConfigBean.SubConfig>(
        context,
        R.layout.item_third_level_industry,
        data
    ) {
    override fun convert(viewHolder: ViewHolder?, item: ConfigBean.SubConfig?, position: Int) {
        viewHolder?.setText(R.id.tv_third_level_industry, item?.thirdName)
        viewHolder?.getView<TextView>(R.id.tv_third_level_industry)
            ?.isSelected = fragment.checkedIndustryId == item?.thirdTypeId
        viewHolder?.setChecked(
            R.id.cb_third_level_industry,
            fragment.checkedIndustryId == item?.thirdTypeId
        )
    }
}
