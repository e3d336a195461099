/*
 * Sends a CooperationIntentionBody to one of two endpoints; publish and modify differ only in the
 * API method called, and both go through the same request helper.
 */
package com.obrazo.capitalmanagement.viewmodel.business

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.CooperationIntentionBody
import com.obrazo.capitalmanagement.network.model.BusinessOpportunityBean

/**
 * 添加/编辑合作意向
 */
class CooperationIntentionViewModel(val apiInterface: ApiInterface)
    : NetworkViewModel<ArrayList<BusinessOpportunityBean>>() {

    fun publish(body: CooperationIntentionBody) {
        request {
            apiInterface.publishCooperationIntention(body)
        }
    }

    /**
     * Passes the body unchanged; the caller chooses modify over publish.
     */
    fun modify(body: CooperationIntentionBody) {
        request {
            apiInterface.modifyCooperationIntention(body)
        }
    }
}
