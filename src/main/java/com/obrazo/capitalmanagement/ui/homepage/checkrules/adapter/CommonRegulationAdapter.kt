/*
 * Binds each DocumentBean into an item_homepage_rules row, filling the icon label, title, document
 * number and date views from the bean's fields.
 */
package com.obrazo.capitalmanagement.ui.homepage.checkrules.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.DocumentBean
import com.brivilin.ultra.base.adapter.BaseAdapter

class CommonRegulationAdapter : BaseAdapter<DocumentBean>(R.layout.item_homepage_rules) {
    override fun convert(holder: BaseViewHolder, item: DocumentBean) {
        // The icon slot is filled with the secondaryType text, not an image.
        holder.setText(R.id.tv_icon, item.secondaryType)
        holder.setText(R.id.tv_title, item.fileName)
        holder.setText(R.id.tv_doc_number, item.issueSign)
        holder.setText(R.id.tv_date, item.getDate())
    }

}
