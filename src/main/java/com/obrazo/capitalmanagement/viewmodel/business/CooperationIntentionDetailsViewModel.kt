/*
 * Loads one CooperationIntentionBean by id: getDetails wraps the id in IdBody and hands the API
 * call to the inherited request helper.
 */
package com.obrazo.capitalmanagement.viewmodel.business

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdBody
import com.obrazo.capitalmanagement.network.model.CooperationIntentionBean

/**
 * 合作意向详情
 */
class CooperationIntentionDetailsViewModel(val apiInterface: ApiInterface)
    : NetworkViewModel<CooperationIntentionBean>() {

    /**
     * Each call builds a fresh IdBody from the given id.
     */
    fun getDetails(id: String) {
        request {
            apiInterface.getCooperationIntentionDetails(IdBody(id))
        }
    }
}
