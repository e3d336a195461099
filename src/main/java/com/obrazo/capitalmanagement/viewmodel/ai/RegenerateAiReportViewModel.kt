/*
 * Asks the server to regenerate one report by sending its id, type id and content in a
 * RegenerateBody, with the result typed as Any.
 */
package com.obrazo.capitalmanagement.viewmodel.ai

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.RegenerateBody

class RegenerateAiReportViewModel(val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun regenerate(id: String, typeId: String, content: String) {
        request {
            // Positional arguments must stay in the constructor's order of id, typeId and content.
            apiInterface.regenerateReport(RegenerateBody(id, typeId, content))
        }
    }

}
