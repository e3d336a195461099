/*
 * Asks the server to analyse the item with a given id, either as a case or as a stock; both calls
 * return a String through the inherited request helper.
 */
package com.obrazo.capitalmanagement.viewmodel.ai

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdBody

class AiAnalysisCaseViewModel(val apiInterface: ApiInterface) : NetworkViewModel<String>(){


    /**
     * Both methods wrap the id in an IdBody and differ only in the endpoint they call.
     */
    fun analysisCase(visionId: String) = request {
        apiInterface.aiAnalysisCase(IdBody(visionId))
    }

    fun analysisStock(visionId: String) = request {
        apiInterface.aiAnalysisStock(IdBody(visionId))
    }
}
