/*
 * Fetches only the user's service order data, without the order types that
 * GetServiceOrdersDetailsViewModel merges in.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.TypeBody
import com.obrazo.capitalmanagement.network.model.MyServiceOrdersDataBean

class GetServiceOrdersDisplayViewModel(
    val apiInterface: ApiInterface
) : NetworkViewModel<MyServiceOrdersDataBean>() {
    fun getOrdersType() {
        request {
            // Sends TypeBody(1), the same body that the details view model uses for this call.
            apiInterface.getMyServiceOrdersData(
                TypeBody(
                    1
                )
            )
        }
    }
}
