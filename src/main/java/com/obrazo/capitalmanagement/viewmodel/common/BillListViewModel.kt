/*
 * Loads a bill list: getBillList passes the GetBillDetailsBody to ApiInterface.getBillList inside
 * the inherited request helper, whose result type is a list of BillItemBean.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetBillDetailsBody
import com.obrazo.capitalmanagement.network.model.BillItemBean

class BillListViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<List<BillItemBean>>() {
    fun getBillList(body: GetBillDetailsBody) {
        request {
            apiInterface.getBillList(body)
        }
    }
}
