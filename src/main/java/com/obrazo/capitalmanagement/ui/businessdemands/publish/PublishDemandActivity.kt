/*
 * Shows the demand publishing form built on BasePublishActivity and sends the entered demand to
 * the view model. getCallingIntent carries a picked MediaBean under the "media" extra. publish()
 * first checks that a demand type is chosen, then submits the video path, type id, details text
 * and cover. The three resource getters supply the labels and hint for that form.
 */
package com.obrazo.capitalmanagement.ui.businessdemands.publish

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.base.BasePublishActivity
import com.brivilin.ultra.utils.showToast

/**
 * 发布需求
 */
class PublishDemandActivity : BasePublishActivity() {

    companion object{
        fun getCallingIntent(context: Context, media: MediaBean): Intent{
            return Intent(context,PublishDemandActivity::class.java).apply {
                putExtra("media", media)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun publish() {  // 点击发布
        // With no type chosen, a toast is shown and the method returns, so nothing is submitted.
        chosenType ?: let {
            showToast("请选择需求类型")
            return
        }
        // chosenVideo must be set by now, because the !! throws otherwise. The cover is optional
        // and passes null when none was cropped.
        publishViewModel.publishDemandVideo(chosenVideo!!.originalPath, chosenType!!.typeId, findViewById<EditText>(R.id.et_details).text.toString(), chosenCover?.cropPath)
    }

    override fun getTypeName(): Int {
        return R.string.demand_type
    }

    override fun getDetailsName(): Int {
        return R.string.demand_details
    }

    override fun getDetailsHint(): Int {
        return R.string.demand_hint
    }
}
