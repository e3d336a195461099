/*
 * Shows the chosen photos in PublishKnowledgeActivity's photo grid and lets each cell remove
 * itself. After a removal it keeps the activity's add-photo footer and standalone add button in
 * step with the remaining count. It reaches into the activity's photoAdapter, MAX_SIZE,
 * addPhotoButton and showAddButton, so it works only with that activity.
 */
package com.obrazo.capitalmanagement.ui.knowledge.common

import android.view.View
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.custom.SuperGridView
import com.zhy.adapter.abslistview.ViewHolder

class MediaPhotoAdapter(private var activity: PublishKnowledgeActivity) : BaseListAdapter<MediaBean>(activity, R.layout.item_chosen_photo) {

    override fun convert(holder: ViewHolder, mediaBean: MediaBean, position: Int) {
        holder.getView<SimpleDraweeView>(R.id.sdv_photo).setImageURI((if (mediaBean.originalPath?.startsWith("http") == true) "" else "file://") + mediaBean.originalPath)
        holder.setOnClickListener(R.id.ib_remove) {
            //移除
            removeItem(holder.itemPosition)
            //显示添加按钮，并判断是否要隐藏GridView
            if (activity.photoAdapter.count < activity.MAX_SIZE && activity.findViewById<SuperGridView>(R.id.gv_photos).footerViewCount == 0) {
                activity.findViewById<SuperGridView>(R.id.gv_photos).addFooterView(activity.addPhotoButton)
            }
            // With no photos left, the grid is hidden and the standalone add button is shown
            // instead.
            if (activity.photoAdapter.isEmpty()) {
                activity.showAddButton(View.VISIBLE)
                activity.findViewById<SuperGridView>(R.id.gv_photos).visibility= View.GONE
            }
        }
    }
}
