/*
 * Fetches a list of high cost-performance companies as NewSharesBean items through the inherited
 * request helper, with no arguments sent.
 */
package com.obrazo.capitalmanagement.viewmodel.featured

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.NewSharesBean

class HighCostPerformanceViewModel(
    val apiInterface: ApiInterface
) : NetworkViewModel<List<NewSharesBean>>() {

    fun getList() {
        request {
            apiInterface.getHighCostPerformanceCompany()
        }
    }
}
