/*
 * Queries the show-stock-status flag from ApiInterface through the inherited request helper, typed
 * for a Boolean result.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel

class ShowStockStatusViewModel(val apiInterface: ApiInterface) : NetworkViewModel<Boolean>() {

    fun getStatus() = request {
        apiInterface.getShowStockStatus()
    }
}
