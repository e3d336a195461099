/*
 * Deletes a record by id: delete wraps the id in IdBody and hands the API call to the inherited
 * request helper.
 */
package com.obrazo.capitalmanagement.viewmodel.business

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdBody

/**
 * 删除合作意向
 */
class DeleteCooperationIntentionViewModel(val apiInterface: ApiInterface)
    : NetworkViewModel<Any>() {

    /**
     * The id goes into IdBody unchanged.
     */
    fun delete(id: String) {
        request {
            apiInterface.deleteCooperationIntention(IdBody(id))
        }
    }
}
