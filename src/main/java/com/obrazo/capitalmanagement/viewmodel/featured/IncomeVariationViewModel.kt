/*
 * Loads income variation data for one id and a month value, sending both in GetIncomeVariationBody
 * through the inherited request helper and typing the result as IncomeVariationBean.
 */
package com.obrazo.capitalmanagement.viewmodel.featured

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetIncomeVariationBody
import com.obrazo.capitalmanagement.network.model.IncomeVariationBean

class IncomeVariationViewModel(
    val apiInterface: ApiInterface
) : NetworkViewModel<IncomeVariationBean>() {

    fun getData(id: String, month: Int) {
        request {
            apiInterface.getIncomeVariation(GetIncomeVariationBody(id, month))
        }
    }
}
