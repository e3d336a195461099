/*
 * Lets the user build a grid of up to MAX_SIZE photos, from which a video is to be made for a
 * demand. A footer "add" view opens the gallery with the current picks preselected, and the
 * returned list replaces the grid's items. The adapter and the single footer view are shared
 * between the gallery callback and each item's remove button. Together these keep one rule: the
 * footer is shown only while fewer than MAX_SIZE photos are chosen, and it is never added twice.
 */
package com.obrazo.capitalmanagement.ui.businessdemands.publish

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.custom.SuperGridView
import com.zhy.adapter.abslistview.ViewHolder

/**
 * 通过图文合成视频并发布需求
 */
class PublishDemandByProfile2VideoActivity : BaseActivity(R.layout.activity_pubish_demand_by_profile_to_video) {
    /**
     * Caps the gallery selection and also decides when the add footer is shown.
     */
    val MAX_SIZE = 9
    lateinit var adapter: BaseListAdapter<MediaBean>
    /**
     * Inflated once and reused, so the same instance can be removed and added again.
     * footerViewCount checks then stop duplicates.
     */
    lateinit var addPhotoButton: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.tv_title).setText(R.string.publish_demands)  // 标题
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        initPhotoGrid()


    }

    private fun initPhotoGrid() {
        addPhotoButton = LayoutInflater.from(this).inflate(R.layout.footer_add_photo, null)
        addPhotoButton.setOnClickListener { openGallery() }
        // The grid starts empty, so the add footer is present from the start.
        findViewById<SuperGridView>(R.id.gv_photos).addFooterView(addPhotoButton)
        adapter = object : BaseListAdapter<MediaBean>(this, R.layout.item_chosen_photo) {
            override fun convert(viewHolder: ViewHolder, item: MediaBean, position: Int) {
                (viewHolder.getView<View>(R.id.sdv_photo) as SimpleDraweeView).setImageURI("file://${item.originalPath}")
                viewHolder.setOnClickListener(R.id.ib_remove, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Reads the holder's position when the click happens rather than the
                        // position captured in convert, so it matches the row that was clicked.
                        val position = viewHolder.itemPosition
                        removeItem(position)
                        // Example: removing one of 9 photos leaves 8, so the footer comes back if
                        // it was gone.
                        if (adapter.count < MAX_SIZE) {
                            findViewById<SuperGridView>(R.id.gv_photos).let {
                                if (it.footerViewCount == 0) {
                                    findViewById<SuperGridView>(R.id.gv_photos).addFooterView(addPhotoButton)
                                }
                            }

                        }
                    }
                })
            }
        }
        findViewById<SuperGridView>(R.id.gv_photos).adapter = adapter
    }

    private fun openGallery() { // 选择图片，合成视频
        // Passing the current items as selected means reopening the gallery edits the existing
        // choice rather than adding to it.
        RxGalleryFinal.with(this).image().multiple().maxSize(MAX_SIZE).selected(adapter.getDatas()).imageLoader(ImageLoaderType.FRESCO).subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {
            override fun onEvent(baseResultEvent: ImageMultipleResultEvent) {
                // Replaces the whole list with the gallery result.
                adapter.setItems(baseResultEvent.result)
                // Example: 5 results keep or restore the footer.
                if (baseResultEvent.result.size < MAX_SIZE) {
                    findViewById<SuperGridView>(R.id.gv_photos).let {
                        if (it.footerViewCount == 0) {
                            findViewById<SuperGridView>(R.id.gv_photos).addFooterView(addPhotoButton)
                        }
                    }
                }
                // Exactly MAX_SIZE results, for example 9, remove the footer so no further photos
                // can be added.
                if (baseResultEvent.result.size == MAX_SIZE) {
                    findViewById<SuperGridView>(R.id.gv_photos).let {
                        if (it.footerViewCount > 0) {
                            findViewById<SuperGridView>(R.id.gv_photos).removeFooterView(addPhotoButton)
                        }
                    }
                }
            }
        }).openGallery()
    }
}
