/*
 * Fetches billing details for the given request body through the inherited request helper, and
 * every call shares the one BillingDetailsBean result type.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.GetBillDetailsBody
import com.obrazo.capitalmanagement.network.model.BillingDetailsBean
import com.obrazo.checkrules.network.NetworkViewModel

class BillingDetailsViewModel(private val apiInterface: ApiInterface): NetworkViewModel<BillingDetailsBean>() {

    fun getBilling(body: GetBillDetailsBody) = request {
        apiInterface.getBillingDetails(body)
    }
}
