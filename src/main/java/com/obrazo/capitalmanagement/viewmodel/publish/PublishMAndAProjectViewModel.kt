/*
 * Publishes or modifies a merger and acquisition project through ApiInterface. Each method sends
 * the body's attachment types and the selected media to a BasePublishViewModel helper, with a
 * lambda that writes the keys it is given into the body and returns the ApiInterface call for that
 * action.
 */
package com.obrazo.capitalmanagement.viewmodel.publish

import cn.finalteam.rxgalleryfinal.bean.MediaBean
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.PublishMergeBody

class PublishMAndAProjectViewModel(apiInterface: ApiInterface) :
    BasePublishViewModel(apiInterface) {

    fun publish(
        body: PublishMergeBody,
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
            // The body object is changed in place, so publishMergeProject sends the keys just
            // assigned, and the call goes back to the helper as the lambda's result.
            return@uploadBeforePublish apiInterface.publishMergeProject(body)
        }
    }

    fun modify(
        body: PublishMergeBody,
        mediaList: List<MediaBean>?
    ) {
        // This uses the same lambda pattern as publish, but the media come as MediaBean items, and
        // the lambda ends in modifyMergeProject.
        uploadBeforeModify(
            body.attachmentTypes,
            mediaList
        ) { keys ->
            body.attachmentKeys = keys
            return@uploadBeforeModify apiInterface.modifyMergeProject(body)
        }
    }
}
