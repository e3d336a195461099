/*
 * Binds image URIs into SimpleDraweeView cells. In singleLine mode, at most three cells show, and
 * the third carries an overlay with the total image count when more exist.
 */
package com.obrazo.capitalmanagement.ui.common.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.adapter.BaseAdapter

/**
 * 多张图片的item
 */
class ItemPhotosAdapter(val list: List<String>, val singleLine: Boolean = false) : BaseAdapter<String>(R.layout.item_answer_photo, list) {

    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        // With singleLine, 5 images give 3 rows and 2 images give 2.
        return if (!singleLine) itemCount else if (itemCount >= 3) 3 else itemCount
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val view = holder.getView<SimpleDraweeView>(R.id.sdv_photo)
        // Uses the full list size, not the shown count: one or two images render at 1.5, three or
        // more render square.
        if(list.size < 3){
            view.aspectRatio = 1.5f
        }else{
            view.aspectRatio = 1f
        }
        view.setImageURI(item)

        if (!singleLine) return

        // Position 2 is the last visible cell; for 7 images it reads "+7", the full total rather
        // than the hidden four.
        if (list.size > 3 && holder.adapterPosition == 2) {
            holder.setVisible(R.id.tv_spare, true)
            holder.setText(R.id.tv_spare, "+${list.size}")
        } else {
            holder.setVisible(R.id.tv_spare, false)
        }
    }
}
