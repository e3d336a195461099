/*
 * Supplies the service labels and the publish step for a publishing screen whose layout, selection
 * state and view model come from BasePublishActivity. The base class reads the three string
 * resource ids from the getters. publish() checks that a type is chosen, shows loading, then
 * passes the chosen video path, type id, details text and cover crop path to publishServiceVideo.
 */
package com.obrazo.capitalmanagement.ui.professionalservice.publish

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText

import cn.finalteam.rxgalleryfinal.bean.MediaBean

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.base.BasePublishActivity
import com.brivilin.ultra.utils.showToast

class PublishServiceActivity : BasePublishActivity(), View.OnClickListener {


    companion object {

        /**
         * Puts the given MediaBean in the intent under the "media" key.
         */
        fun getCallingIntent(context: Context, media: MediaBean): Intent {
            val intent = Intent(context, PublishServiceActivity::class.java)
            intent.putExtra("media", media)
            return intent
        }
    }

    override fun getDetailsName(): Int {
        return R.string.service_details
    }

    override fun getTypeName(): Int {
        return R.string.service_type
    }

    override fun getDetailsHint(): Int {
        return R.string.service_hint
    }

    override fun publish() {
        // Without a chosen service type, a toast is shown and nothing is published.
        if (chosenType == null) {
            showToast("请选择服务类型")
            return
        }
        showLoading()
        // The cover crop path may be null, so a publish can go ahead without a cover.
        publishViewModel.publishServiceVideo(
            chosenVideo?.originalPath!!,
            chosenType?.typeId!!,
            findViewById<EditText>(R.id.et_details).text.toString(),
            chosenCover?.cropPath
        )
    }
}
