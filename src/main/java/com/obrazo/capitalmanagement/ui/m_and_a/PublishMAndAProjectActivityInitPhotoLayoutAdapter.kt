/*
 * Binds each chosen photo in the activity's photo grid and handles its remove button. Removing a
 * photo changes the activity's shared layout: the add-photo footer comes back once the count drops
 * below MAX_SIZE, and an empty list hides the grid and shows the choose layout again.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.view.View
import android.widget.LinearLayout
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.custom.SuperGridView
import com.zhy.adapter.abslistview.ViewHolder

class PublishMAndAProjectActivityInitPhotoLayoutAdapter(private val activity: PublishMAndAProjectActivity) :
    BaseListAdapter<MediaBean>(activity, R.layout.item_chosen_photo) {

    override fun convert(viewHolder: ViewHolder, item: MediaBean, position: Int) {
        with(viewHolder.getView<SimpleDraweeView>(R.id.sdv_photo)) {
            setImageURI(((if (item.originalPath?.startsWith("http") == true) "" else "file://")) + item.originalPath)
        }
        // 删除照片
        viewHolder.setOnClickListener(R.id.ib_remove) {
            removeItem(viewHolder.itemPosition)
            // Removing one photo from a full grid brings the count down to MAX_SIZE minus one,
            // which is what brings the add button back.
            if (activity.photoAdapter.count < activity.MAX_SIZE) {
                // The footer count check keeps a second add-photo button from being attached when
                // one is already present.
                if (activity.findViewById<SuperGridView>(R.id.gv_photos).footerViewCount == 0) {
                    activity.findViewById<SuperGridView>(R.id.gv_photos).addFooterView(activity.addPhotoButton)
                }
            }
            if (activity.photoAdapter.isEmpty) {
                activity.findViewById<LinearLayout>(R.id.ll_choose).visibility = View.VISIBLE
                activity.findViewById<SuperGridView>(R.id.gv_photos).visibility = View.GONE
            }
        }
    }
}
