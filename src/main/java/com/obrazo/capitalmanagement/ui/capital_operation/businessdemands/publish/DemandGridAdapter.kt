/*
 * Binds ConfigBean items into item_selection_tip cells of the activity's gv_demand grid and writes
 * each item's name. When the activity's chosen target is FINANCING, the cell whose typeId equals
 * activity.BRING_IN_CAPITAL is locked and checked.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import android.widget.GridView

import com.obrazo.capitalmanagement.CompanyTargetType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.zhy.adapter.abslistview.ViewHolder

/**
 * Adapter of the demand grid, using the item_selection_tip layout.
 */
class DemandGridAdapter internal constructor(private val activity: PublishDemandActivity) :
    BaseListAdapter<ConfigBean>(activity, R.layout.item_selection_tip) {

    override fun convert(viewHolder: ViewHolder?, item: ConfigBean?, position: Int) {
        /* 公司需求项 选择引进资本后，设置为选中 */
        if (CompanyTargetType.FINANCING == activity.chosenTarget?.typeId && activity.BRING_IN_CAPITAL == item?.typeId) {
            // A disabled but clickable cell consumes taps itself, so the grid's own item handling
            // never toggles it off.
            viewHolder?.convertView?.isEnabled = false
            viewHolder?.convertView?.isClickable = true

            activity.findViewById<GridView>(R.id.gv_demand).setItemChecked(position, true)

        } else {
            // Both flags are reset here because convert views are recycled; without this, a cell
            // locked for one position would stay locked when reused for another.
            viewHolder?.convertView?.isEnabled = true
            viewHolder?.convertView?.isClickable = false

        }
        viewHolder?.setText(
            io.rong.imkit.R.id.tv_content,
            item?.name
        )
    }
}
