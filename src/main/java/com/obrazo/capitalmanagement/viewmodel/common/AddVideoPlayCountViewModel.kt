/*
 * Reports a video play to the server through ApiInterface.addVideoPlayCount, wrapped in the
 * inherited request helper; the result is typed Any, so no payload is read.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.ObjectIdBody

class AddVideoPlayCountViewModel(val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun add(objectIdBody: ObjectIdBody) {
        request {
            apiInterface.addVideoPlayCount(objectIdBody)
        }
    }

    /**
     * Wraps a bare id in ObjectIdBody and makes the same call as the overload above.
     */
    fun add(videoId: String) {
        request {
            apiInterface.addVideoPlayCount(ObjectIdBody(videoId))
        }
    }

}
