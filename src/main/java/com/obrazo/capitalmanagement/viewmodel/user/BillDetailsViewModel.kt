/*
 * Loads the details of one bill, looked up by an order id.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.OrderIdBody
import com.obrazo.capitalmanagement.network.model.BillDetailsBean

class BillDetailsViewModel(val apiInterface: ApiInterface) : NetworkViewModel<BillDetailsBean>() {

    /**
     * The id is wrapped in OrderIdBody exactly as given, with no blank or format check here.
     */
    fun getDetails(id: String) = request {
        apiInterface.getBillDetails(OrderIdBody(id))
    }
}
