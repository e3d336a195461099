/*
 * Binds each ConfigBean to one list row by putting its name into the tv_content text view; a null
 * item passes a null name to setText.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice

import android.content.Context

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.zhy.adapter.abslistview.ViewHolder

class InvestmentDirectionAdapter(context: Context) :
    BaseListAdapter<ConfigBean>(context, R.layout.item_investment_direction) {

    override fun convert(viewHolder: ViewHolder?, item: ConfigBean?, position: Int) {
        viewHolder?.apply {
            setText(R.id.tv_content, item?.name)
        }
    }
}
