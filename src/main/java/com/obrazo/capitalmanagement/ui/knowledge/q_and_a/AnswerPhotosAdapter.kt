/*
 * Turns a list of image URIs into photo cells. In singleLine mode only the first three are shown,
 * and the third gets a "+N" overlay when there are more. Otherwise every image is shown.
 */
package com.obrazo.capitalmanagement.ui.knowledge.q_and_a

import android.content.Context

import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.zhy.adapter.abslistview.ViewHolder

/**
 *Desc：回答图像Adapter
 */
class AnswerPhotosAdapter(
    val context: Context,
    val list: MutableList<String>,
    val singleLine: Boolean = false
) : BaseListAdapter<String>(
    context,
    R.layout.item_answer_photo,
    list
) {

    override fun getCount(): Int {
        val count = super.getCount()
        return if (singleLine)
            // For example, 5 photos in singleLine mode give 3 cells, and 2 photos give 2.
            if (count >= 3) 3 else count
        else
            count
    }

    override fun convert(holder: ViewHolder, item: String, position: Int) {
        val draweeView: SimpleDraweeView = holder.getView(R.id.sdv_photo)
        // Fewer than three photos get wider 1.5:1 cells, and three or more get square ones. The
        // choice uses the full list size, not the capped count.
        if (list.size < 3) {
            draweeView.aspectRatio = 1.5F
        } else {
            draweeView.aspectRatio = 1F
        }
        draweeView.setImageURI(item)
        if (!singleLine) return
        // With 5 photos, the cell at position 2 shows "+5", the total count.
        if (list.size > 3 && position == 2) {
            holder.setVisible(R.id.tv_spare, true)
            holder.setText(R.id.tv_spare, "+${list.size}")
        } else {
            // Hiding the overlay explicitly matters because list cells are recycled.
            holder.setVisible(R.id.tv_spare, false)
        }
    }
}
