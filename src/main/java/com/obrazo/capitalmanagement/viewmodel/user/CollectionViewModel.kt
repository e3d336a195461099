/*
 * Loads one page of a user's collected videos: getCollection hands the inherited request a block
 * whose value is the API response for that user, page index and a fixed 20.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.UserIdPagingBody
import com.obrazo.capitalmanagement.network.model.PublishedVideoBean
import com.obrazo.checkrules.network.NetworkViewModel

class CollectionViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<List<PublishedVideoBean>>() {

    fun getCollection(userId: String, pageIndex: Int) {
        request {
            apiInterface.getCollectList(UserIdPagingBody(userId, pageIndex, 20))
        }
    }
}
