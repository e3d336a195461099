/*
 * Requests one page of collected items through the request helper inherited from NetworkViewModel,
 * typed as a list of UserPublishedBean.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetCollectionBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

class CollectionListViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<List<UserPublishedBean>>() {
    fun getCollection(objectType: Int?, pageIndex: Int) {
        // The page size is fixed at 20, and a null objectType is passed through to the body
        // unchanged.
        request { apiInterface.getCollectList(GetCollectionBody(objectType, pageIndex, 20)) }
    }
}
