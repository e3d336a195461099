/*
 * Fetches an AliPay order string for a payment: getOrderString sends the GetPayDataBody through
 * ApiInterface.getAliPayData inside the inherited request helper, with OrderStringBean as the
 * result type.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetPayDataBody
import com.obrazo.capitalmanagement.network.model.OrderStringBean

class AliPayViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<OrderStringBean>() {
    fun getOrderString(body: GetPayDataBody) {
        request {
            apiInterface.getAliPayData(body)
        }
    }
}
