/*
 * Publishes or edits a service listing. Each call runs the base class upload step on the chosen
 * attachments. Its callback stores the returned keys on the body, then sends that body to the API.
 */
package com.obrazo.capitalmanagement.viewmodel.publish

import cn.finalteam.rxgalleryfinal.bean.MediaBean
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.PublishServiceBody

class PublishServiceViewModel(apiInterface: ApiInterface) : BasePublishViewModel(apiInterface) {

    fun publish(body: PublishServiceBody, chosenPhoto: List<String>?, chosenVideo: String?, chosenFilePath: String?) {
        uploadBeforePublish(body.attachmentTypes, chosenPhoto, chosenVideo, chosenFilePath) {
            // This changes the caller's body object in place, so it keeps the keys after the call.
            body.attachmentKeys = it
            apiInterface.publishService(body)
        }
    }

    fun modify(body: PublishServiceBody, mediaList: List<MediaBean>?) {
        uploadBeforeModify(body.attachmentTypes, mediaList) {
            body.attachmentKeys = it
            apiInterface.modifyService(body)
        }
    }

}
