/*
 * Runs a search filtered by type through the request helper inherited from NetworkViewModel,
 * expecting a list of UserPublishedBean as the result.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.SearchBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

class HomePageSearchByTypeViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<List<UserPublishedBean>>() {

    fun search(body: SearchBody, tag: String? = null) {
        request {
            apiInterface.searchByType(body).apply {
                // The tag defaults to null and is assigned even then. apply hands the same call
                // result back to request.
                this.tag = tag
            }
        }
    }

}
