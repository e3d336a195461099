/*
 * Bottom-style dialog that offers two ways to publish a demand. One option picks a single video
 * from the gallery and then opens the demand publish screen. The other opens the photo-to-video
 * screen straight away. Both paths dismiss the dialog after they act. The layout from
 * getDialogLayoutId supplies the two clickable rows.
 */
package com.obrazo.capitalmanagement.ui.businessdemands.publish

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish.PublishDemandActivity
import com.brivilin.ultra.base.BaseDialogFragment

/**
 * 弹出底部对话框，选择短视频发需求，还是图文合成视频发需求
 */
class PublishDemandDialog : BaseDialogFragment() {
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        view?.findViewById<LinearLayout>(R.id.ll_video)?.setOnClickListener {  // 发布短视频需求，从相册选择短视频
            // If the fragment has no activity, the click does nothing.
            activity?.also {
                // The picker runs in video mode with a maximum of one item, shown through Fresco.
                RxGalleryFinal.with(it)
                        .video()
                        .multiple()
                        .maxSize(1)
                        .imageLoader(ImageLoaderType.FRESCO)
                        .subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {
                            override fun onEvent(result: ImageMultipleResultEvent?) {
                                // The current publish screen takes no picked video (it picks its
                                // media itself), so a pick only opens it. A null event or list
                                // starts nothing, and the dialog is dismissed either way.
                                result?.result?.get(0)?.also {  // 获取第一个结果
                                    startActivity(PublishDemandActivity.getCallingIntent(requireContext())) // 需求
                                }
                                dismiss()
                            }
                        })
                        .openGallery()
            }
        }
        view?.findViewById<LinearLayout>(R.id.ll_text_to_video)?.setOnClickListener {  // 发布图文
            // Starts the photo grid screen and then closes the dialog, so going back does not
            // return to it.
            startActivity(Intent(activity, PublishDemandByProfile2VideoActivity::class.java))  // 图文
            dismiss()
        }

    }

    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_publish_demand
    }

    /**
     * Returning true asks the base dialog for its bottom style.
     */
    override fun isBottomStyle(): Boolean {
        return true
    }
}
