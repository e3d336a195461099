/*
 * Bottom sheet offering two ways to publish a course. The single-course row opens a gallery
 * limited to one video with no duration limit. When a selection arrives, the first item goes to
 * PublishSingleCourseActivity and the dialog closes. The collection row starts
 * PublishCollectionCourseActivity without extras and closes the dialog right away.
 */
package com.obrazo.capitalmanagement.ui.study.publish

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseDialogFragment

class PublishCourseDialog : BaseDialogFragment() {

    override fun getDialogLayoutId(): Int = R.layout.dialog_publish_course

    override fun isBottomStyle(): Boolean = true

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        v?.findViewById<LinearLayout>(R.id.ll_single_course)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When the fragment has no activity, the tap does nothing and the dialog stays
                // open.
                activity?.let { fragmentActivity ->
                    RxGalleryFinal
                            .with(fragmentActivity)
                            .video()
                            .noDurationLimit()
                            .multiple()
                            .maxSize(1)
                            .imageLoader(ImageLoaderType.FRESCO)
                            .subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {
                                override fun onEvent(baseResultEvent: ImageMultipleResultEvent?) {
                                    // With maxSize(1) the list holds at most one video; if the
                                    // event or its result is null, nothing starts, but the dialog
                                    // is still dismissed below.
                                    baseResultEvent?.result?.get(0)?.let {
                                        // The activity captured when the tap happened serves as
                                        // the context for the intent.
                                        startActivity(PublishSingleCourseActivity.getCallingIntent(fragmentActivity, it))
                                    }
                                    dismiss()
                                }
                            })
                            .openGallery()
                }
            }
        })
        v?.findViewById<LinearLayout>(R.id.ll_multi_course)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(activity, PublishCollectionCourseActivity::class.java))
                // Dismissed right after the start call, so the dialog does not remain behind the
                // new screen.
                dismiss()
            }
        })
    }
}
