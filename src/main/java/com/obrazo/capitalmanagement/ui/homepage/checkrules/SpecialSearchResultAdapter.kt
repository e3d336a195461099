/*
 * Binds SpecialSearchResultBean rows into the common document layout and opens DocDetailsActivity
 * with the row's fileId on tap. The class is open so SlideBarSearchResultAdapter can add sticky
 * headers on top of it.
 */
package com.obrazo.capitalmanagement.ui.homepage.checkrules

import androidx.fragment.app.Fragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.DocumentBean
import com.obrazo.capitalmanagement.network.model.SpecialSearchResultBean

/**
 * 查规则搜索结果（view 3）：专项文档，显示文件名、文号（无文号时为发文部门）和日期，点一行打开文档
 */
open class SpecialSearchResultAdapter(fragment: Fragment) :
    BaseAdapter<SpecialSearchResultBean>(R.layout.item_common_doc) {

    init {
        setOnItemClickListener { _, _, position ->
            fragment.startActivity(
                DocDetailsActivity.getCallingIntent(fragment.requireContext(), getItem(position).fileId)
            )
        }
    }

    override fun convert(holder: BaseViewHolder, item: SpecialSearchResultBean) {
        holder.setText(R.id.tv_title, item.fileName)
        // departmentName is used only when issueSign is null; an empty issueSign is still shown as
        // it is.
        holder.setText(R.id.tv_content, item.issueSign ?: item.departmentName)
        // The date is formatted by wrapping the item in a DocumentBean and reusing that class's
        // getDate.
        holder.setText(R.id.tv_date, DocumentBean(item).getDate())
    }
}
