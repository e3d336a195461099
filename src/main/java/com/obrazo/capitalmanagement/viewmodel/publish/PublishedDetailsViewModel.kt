/*
 * Loads the details of one published item by id. Each method wraps the id in an IdBody and passes
 * the matching API call to the inherited request. All four give the same PublishedDetailsBean
 * result type, so callers choose the kind by which method they call.
 */
package com.obrazo.capitalmanagement.viewmodel.publish

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdBody
import com.obrazo.capitalmanagement.network.model.PublishedDetailsBean

class PublishedDetailsViewModel(val apiInterface: ApiInterface) : NetworkViewModel<PublishedDetailsBean>() {

    fun getOrderTaker(id: String) {
        request { apiInterface.getOrderTakerDetails(IdBody(id)) }
    }

    fun getCapital(id: String) {
        request { apiInterface.getCapitalDetails(IdBody(id)) }
    }

    fun getService(id: String) {
        request { apiInterface.getServiceDetails(IdBody(id)) }
    }

    fun getDemand(id: String) {
        request { apiInterface.getDemandDetails(IdBody(id)) }
    }
}
