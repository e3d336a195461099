/*
 * Binds each DocumentBean into a row showing its file name, issue sign and date.
 */
package com.obrazo.capitalmanagement.ui.homepage.checkrules.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.DocumentBean
import com.brivilin.ultra.base.adapter.BaseAdapter

/**
 * The class is open and has a default layout. Any other layout passed in must still hold tv_title,
 * tv_content and tv_date, which convert looks up.
 */
open class DocAdapter(private val layoutResId: Int = R.layout.item_common_doc) :
    BaseAdapter<DocumentBean>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: DocumentBean) {
        holder.setText(R.id.tv_title, item.fileName)
        holder.setText(R.id.tv_content, item.issueSign)
        holder.setText(R.id.tv_date, item.getDate())
    }
}
