/*
 * Fetches pay order data for a GetPayDataBody from ApiInterface, running the call through the
 * inherited request helper typed for WxOrderBean results.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetPayDataBody
import com.obrazo.capitalmanagement.network.model.WxOrderBean

class WxPayViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<WxOrderBean>() {
    fun getOrderBean(body:GetPayDataBody) = request {
        apiInterface.getWxPayData(body)
    }
}
