/*
 * Bottom-style dialog with two ways to publish a service: pick one video from the gallery, or open
 * the profile-to-video screen. initView sets a click listener on each row. The video row opens the
 * gallery and waits for its result event. The other row starts its screen right away. Both paths
 * dismiss the dialog once they have acted.
 */
package com.obrazo.capitalmanagement.ui.professionalservice.publish

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.publish.PublishServiceActivity
import com.brivilin.ultra.base.BaseDialogFragment

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent

class PublishServiceDialog : BaseDialogFragment() {
    override fun isBottomStyle(): Boolean {
        return true
    }

    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_publish_service
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        v?.findViewById<LinearLayout>(R.id.ll_video)?.setOnClickListener {
            // The gallery needs a host activity, so if the fragment is detached, tapping the video
            // row does nothing.
            activity?.let { activity ->
                RxGalleryFinal.with(activity)
                    .video()
                    .multiple()
                    .maxSize(1)
                    .imageLoader(ImageLoaderType.FRESCO)
                    .subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {
                        override fun onEvent(baseResultEvent: ImageMultipleResultEvent?) {
                            // maxSize(1) limits the pick to one video. The current publish screen
                            // takes no picked video (it picks its media itself), so a pick only
                            // opens it.
                            baseResultEvent?.result?.get(0)?.let { startActivity(Intent(requireContext(), PublishServiceActivity::class.java)) }
                            // Runs on every result event, even a null or empty one that opens no
                            // screen.
                            dismiss()
                        }
                    }).openGallery()
            }
        }
        v?.findViewById<LinearLayout>(R.id.ll_text_to_video)?.setOnClickListener {
            // Starts the profile-to-video screen with no extras, because its onCreate reads
            // nothing from the intent.
            startActivity(Intent(activity, PublishServiceByProfile2VideoActivity::class.java))
            dismiss()
        }
    }
}
