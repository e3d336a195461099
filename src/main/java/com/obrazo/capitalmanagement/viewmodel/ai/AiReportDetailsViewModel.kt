/*
 * Loads an AiReportDetailsBean either by an id or by a type string; both calls go through the
 * inherited request helper and return the same type.
 */
package com.obrazo.capitalmanagement.viewmodel.ai

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdBody
import com.obrazo.capitalmanagement.network.body.TypeStringBody
import com.obrazo.capitalmanagement.network.model.AiReportDetailsBean

class AiReportDetailsViewModel(val apiInterface: ApiInterface) : NetworkViewModel<AiReportDetailsBean>(){

    /**
     * Looks up a single item by its id, which is wrapped in an IdBody.
     */
    fun getDetails(id: String) = request {
        apiInterface.getAiReportDetails(IdBody(id))
    }

    /**
     * Sends a type string in a TypeStringBody instead of an id, yet returns the same bean type as
     * getDetails.
     */
    fun getSimple(type: String) = request {
        apiInterface.getAiReportSimple(TypeStringBody(type))
    }
}
