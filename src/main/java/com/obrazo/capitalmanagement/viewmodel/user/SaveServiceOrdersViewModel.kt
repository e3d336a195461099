/*
 * Saves a service order: a base-class helper gets the media and a callback that stores the keys it
 * receives on the body, then calls the save endpoint.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import cn.finalteam.rxgalleryfinal.bean.MediaBean
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.SaveServiceOrdersBody
import com.obrazo.capitalmanagement.viewmodel.publish.BasePublishViewModel

class SaveServiceOrdersViewModel(apiInterface: ApiInterface):BasePublishViewModel(apiInterface) {

    /**
     * New orders take optional photo paths, a video and a file.
     */
    fun save(body: SaveServiceOrdersBody, chosenPhoto: List<String>?, chosenVideo: String?,chosenFilePath:String?) {
        uploadBeforePublish(body.attachmentTypes, chosenPhoto, chosenVideo,chosenFilePath){
            body.attachmentKeys = it
            apiInterface.saveServiceOrders(body)
        }
    }

    /**
     * Edits pass MediaBean items but reach the same endpoint.
     */
    fun modify(body: SaveServiceOrdersBody, mediaList: List<MediaBean>?) {
        uploadBeforeModify(body.attachmentTypes,mediaList){
            body.attachmentKeys = it
            apiInterface.saveServiceOrders(body)
        }
    }
}
