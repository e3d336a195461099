/*
 * Sends a satisfied or unsatisfied rating for one report and tags the result with the choice.
 */
package com.obrazo.capitalmanagement.viewmodel.ai

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.SatisfiedBody

class SatisfiedViewModel(val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun satisfied(id: String, satisfied: Boolean) {
        request {
            // True maps to 1 and false to 2.
            val result = apiInterface.satisfied(SatisfiedBody(id, if (satisfied) 1 else 2))
            // The tag keeps the choice on the result as the text "true" or "false" for observers
            // to read.
            result.tag = satisfied.toString()
            result
        }
    }

}
