/*
 * Builds a capital listing and sends it through ApiInterface, either as a new publish or as a
 * modify. Each method passes the body's attachment types and the chosen media to a
 * BasePublishViewModel helper together with a lambda that stores the keys it receives in the body
 * and returns the matching ApiInterface call.
 */
package com.obrazo.capitalmanagement.viewmodel.publish

import cn.finalteam.rxgalleryfinal.bean.MediaBean
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.PublishCapitalBody

class PublishCapitalViewModel(apiInterface: ApiInterface) : BasePublishViewModel(apiInterface) {

    fun publish(
        body: PublishCapitalBody,
        chosenPhoto: List<String>?,
        chosenVideo: String?,
        chosenFilePath: String?
    ) {
        uploadBeforePublish(
            body.attachmentTypes,
            chosenPhoto,
            chosenVideo,
            chosenFilePath
        ) { keys ->
            body.attachmentKeys = keys
            // The assignment above changes the caller's body object, so publishCapital sends the
            // keys the helper supplied, and this call's result is returned to uploadBeforePublish.
            return@uploadBeforePublish apiInterface.publishCapital(body)
        }
    }

    fun modify(
        body: PublishCapitalBody,
        mediaList: List<MediaBean>?
    ) {
        // Modify takes one list of MediaBean items in place of the separate photo, video and file
        // inputs that publish takes.
        uploadBeforeModify(
            body.attachmentTypes,
            mediaList
        ) { keys ->
            body.attachmentKeys = keys
            return@uploadBeforeModify apiInterface.modifyCapital(body)
        }
    }
}
