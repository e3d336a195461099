/*
 * Deletes several AI reports in one call by wrapping their ids in an IdsBody inside the inherited
 * request block, with the result typed as Any.
 */
package com.obrazo.capitalmanagement.viewmodel.ai

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdsBody

class DeleteAiReportsViewModel(val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun deleteAiReports(ids: List<String>) {
        request {
            // An empty ids list is still sent as is.
            apiInterface.deleteAiReport(IdsBody(ids))
        }
    }

}
