/*
 * Requests the details of one published item by id, wrapping the id in IdBody and handing the
 * ApiInterface call to the inherited request helper, with the result typed as
 * PublishedDetailsBean.CommonCardVo.
 */
package com.obrazo.capitalmanagement.viewmodel.featured

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdBody
import com.obrazo.capitalmanagement.network.model.PublishedDetailsBean

class FeatureDetailsViewModel(
    val apiInterface: ApiInterface
) : NetworkViewModel<PublishedDetailsBean.CommonCardVo>() {

    fun getFeatured(id: String) {
        request {
            apiInterface.getSubscriptionDetails(IdBody(id))
        }
    }
}
