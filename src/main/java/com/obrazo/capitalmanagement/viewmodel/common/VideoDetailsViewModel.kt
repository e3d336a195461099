/*
 * Loads one published video's details by object id and type through the inherited request helper,
 * alongside a playingPosition LiveData that starts at 0.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import androidx.lifecycle.MutableLiveData
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.ObjectIdBody
import com.obrazo.capitalmanagement.network.model.PublishedVideoBean
import com.obrazo.checkrules.network.NetworkViewModel

class VideoDetailsViewModel(
    private val apiInterface: ApiInterface,
) : NetworkViewModel<PublishedVideoBean>() {
    /** 记录当前正在播放的位置 */
    val playingPosition = MutableLiveData(0)

    /**
     * Both arguments go into ObjectIdBody unchanged.
     */
    fun getDetails(objectId: String, objectType: Int) {
        request(request = { apiInterface.getVideoDetails(ObjectIdBody(objectId, objectType)) })
    }

}
