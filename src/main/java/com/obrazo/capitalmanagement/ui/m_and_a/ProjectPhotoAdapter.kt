/*
 * Loads each URL string straight into a cell's image view. A null list is replaced with an empty
 * one, so the grid then has no cells.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.content.Context
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.zhy.adapter.abslistview.ViewHolder

/**
 * 并购项目详情的图片资料网格：每格一张附件图片
 */
class ProjectPhotoAdapter(context: Context, urls: List<String>?) :
    BaseListAdapter<String>(context, R.layout.item_annex_photo, urls ?: listOf()) {

    override fun convert(viewHolder: ViewHolder?, item: String?, position: Int) {
        viewHolder?.getView<SimpleDraweeView>(R.id.iv_photo)?.setImageURI(item)
    }
}
