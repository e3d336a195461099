/*
 * Sends the user's followed expert fields to the server as one domains string, with the response
 * typed only as Any.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.DomainsBody

class UpdateMyFollowedExpertFieldViewModel(
    val apiInterface: ApiInterface
) : NetworkViewModel<Any>() {

    fun update(domains: String) {
        // The string goes unchanged inside DomainsBody.
        request { apiInterface.updateMyFollowedExpertField(body = DomainsBody(domains)) }
    }
}
