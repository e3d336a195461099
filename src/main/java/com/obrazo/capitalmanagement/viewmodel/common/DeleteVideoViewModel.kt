/*
 * Deletes a video or a course collection and, on success, replaces the response data with the
 * deleted id. Both calls feed the same String result type, so a result alone does not say which
 * kind of item was removed.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.body.CollectionId
import com.obrazo.capitalmanagement.network.body.ObjectIdBody
import com.obrazo.checkrules.network.NetworkViewModel

class DeleteVideoViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<String>() {

    fun deleteVideo(objectId: String) = request {
        apiInterface.deleteVideo(ObjectIdBody(objectId)).apply {
            // On failure the response data from the server is left as it came.
            if (isOk()) {
                data = objectId
            }
        }
    }

    fun deleteCourseCollection(collectionId: String) = request {
        apiInterface.deleteCourseCollection(CollectionId(collectionId)).apply {
            if (isOk()) {
                data = collectionId
            }
        }
    }

}
