/*
 * Deletes a published item by object id, and copies the caller's optional tag onto the result
 * returned inside request.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.ObjectIdBody

class DeleteMyPublishViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<Any>() {
    fun delete(body: ObjectIdBody, tag: String? = null) {
        request {
            apiInterface.deleteMyPublish(body).apply { this.tag = tag }
        }
    }
}
