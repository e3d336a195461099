/*
 * Fetches a list by id through the inherited request helper, with List<BusinessOpportunityBean> as
 * the view model's type argument.
 */
package com.obrazo.capitalmanagement.viewmodel.business

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdBody
import com.obrazo.capitalmanagement.network.model.BusinessOpportunityBean

/**
 * 商机列表
 */
class BusinessOpportunityListViewModel(val apiInterface: ApiInterface) :
        NetworkViewModel<List<BusinessOpportunityBean>>() {

    fun getList(id: String) {
        // The API call is a block handed to request, not called here directly.
        request {
            apiInterface.getBusinessOpportunityList(IdBody(id))
        }
    }
}
