/*
 * Sends a demand through ApiInterface, either as a new publish or as a modify. Both methods give
 * the body's attachment types and media to a BasePublishViewModel helper, with a lambda that
 * writes the keys it is handed into the body and returns the ApiInterface request.
 */
package com.obrazo.capitalmanagement.viewmodel.publish

import cn.finalteam.rxgalleryfinal.bean.MediaBean
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.PublishDemandBody

class PublishDemandViewModel(apiInterface: ApiInterface) : BasePublishViewModel(apiInterface) {

    fun publish(
        body: PublishDemandBody,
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
            // The body now carries the keys passed in by uploadBeforePublish, and the helper
            // receives the publishDemand call as the lambda's result.
            return@uploadBeforePublish apiInterface.publishDemand(body)
        }
    }

    fun modify(
        body: PublishDemandBody,
        mediaList: MutableList<MediaBean>?
    ) {
        uploadBeforeModify(
            body.attachmentTypes,
            mediaList
        ) { keys ->
            body.attachmentKeys = keys
            // The keys assigned just above overwrite any keys the body already held before
            // modifyDemand is returned to uploadBeforeModify.
            return@uploadBeforeModify apiInterface.modifyDemand(body)
        }
    }
}
