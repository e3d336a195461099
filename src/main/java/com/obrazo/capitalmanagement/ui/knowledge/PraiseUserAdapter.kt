/*
 * Loads each user's headImage URI into a circle photo cell of a list-based grid.
 */
package com.obrazo.capitalmanagement.ui.knowledge

import android.content.Context
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.KnowledgeDetailsBean
import com.zhy.adapter.abslistview.ViewHolder

/**
 * 答谢过的用户头像（交流详情的答谢墙），最多显示 7 个
 */
class PraiseUserAdapter(context: Context) :
    BaseListAdapter<KnowledgeDetailsBean.UserInfo>(context, R.layout.item_circle_photo) {

    override fun convert(holder: ViewHolder?, item: KnowledgeDetailsBean.UserInfo?, position: Int) {
        holder?.getView<SimpleDraweeView>(R.id.sdv_avatar)?.setImageURI(item?.headImage)
    }

    override fun getCount(): Int {
        // Caps the cell count at 7: with 10 users only the first 7 cells exist, and with 3 users
        // all 3 are shown.
        return if (super.getCount() <= 7) super.getCount() else 7
    }
}
