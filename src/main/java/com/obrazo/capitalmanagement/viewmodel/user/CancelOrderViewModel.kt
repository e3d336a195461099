/*
 * Cancels orders with one request whose body is always TypeBody(1), since callers pass no
 * arguments.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.TypeBody

class CancelOrderViewModel(val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun cancelOrders() = request {
        apiInterface.cancelOrders(TypeBody(1))
    }
}
