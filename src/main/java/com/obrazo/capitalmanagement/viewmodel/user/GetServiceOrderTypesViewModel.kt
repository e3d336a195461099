/*
 * Loads the service order types by handing one ApiInterface call to the inherited request block,
 * which is typed to a list of ServiceOrdersTypeBean.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.ServiceOrdersTypeBean

/**
 * 获取客服列表
 */
class GetServiceOrderTypesViewModel(
    val apiInterface: ApiInterface
) : NetworkViewModel<List<ServiceOrdersTypeBean>>() {
    fun getOrdersType() {
        request {
            // The block's value is the HttpResult from this call, and request receives it
            // unchanged.
            apiInterface.getServiceOrdersType()
        }
    }
}
