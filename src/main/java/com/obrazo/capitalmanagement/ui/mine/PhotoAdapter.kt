/*
 * Binds each chosen MediaBean in TakeOrderActivity's photo grid to a thumbnail and a remove
 * button; a removal updates the add-photo footer, the empty state and the completeness check.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.view.View
import android.widget.ImageButton

import cn.finalteam.rxgalleryfinal.bean.MediaBean

import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.custom.SuperGridView
import com.zhy.adapter.abslistview.ViewHolder

class PhotoAdapter(private val activity: TakeOrderActivity) : BaseListAdapter<MediaBean>(activity, R.layout.item_chosen_photo) {
    override fun convert(viewHolder: ViewHolder, item: MediaBean, position: Int) {
        viewHolder.getView<SimpleDraweeView>(R.id.sdv_photo).setImageURI((if (item.originalPath?.startsWith("http") == true) "" else "file://") + item.originalPath)
        viewHolder.setOnClickListener(R.id.ib_remove) {
            removeItem(viewHolder.itemPosition)
            activity.checkIsFillComplete()
            // The add button is re-added as a footer only when the count is below MAX_SIZE and no
            // footer exists yet, so it never appears twice.
            if (activity.photoAdapter.count < activity.MAX_SIZE && activity.findViewById<SuperGridView>(R.id.gv_photos).footerViewCount == 0) {
                activity.findViewById<SuperGridView>(R.id.gv_photos).addFooterView(activity.addPhotoButton)
            }
            // Once the last photo is gone, the grid is hidden and the standalone add button is
            // shown.
            if (activity.photoAdapter.isEmpty) {
                activity.findViewById<ImageButton>(R.id.ib_add_button).visibility = View.VISIBLE
                activity.findViewById<SuperGridView>(R.id.gv_photos).visibility = View.GONE
            }
        }
    }
}
