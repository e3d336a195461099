/*
 * Fetches one page of new regulations as a list of DocumentBean through the inherited request
 * helper.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage.checkrules

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.model.DocumentBean

class NewRegulationViewModel(val apiInterface: ApiInterface) : NetworkViewModel<List<DocumentBean>>() {
    /**
     * pageSize defaults to 20 items when omitted; pageIndex goes into the PagingBody as given.
     */
    fun getRegulation(pageIndex: Int, pageSize: Int = 20) {
        request {
            apiInterface.getNewRegulations(PagingBody(pageIndex, pageSize))
        }
    }
}
