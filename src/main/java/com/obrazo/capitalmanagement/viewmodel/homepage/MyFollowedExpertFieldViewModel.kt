/*
 * Fetches a list of FieldBean from getMyFollowedExpertField through the inherited request helper,
 * with no request body and no tag set on the result.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.FieldBean

class MyFollowedExpertFieldViewModel(val apiInterface: ApiInterface):NetworkViewModel<List<FieldBean>>() {



    fun getField() {
        request {
            apiInterface.getMyFollowedExpertField()
        }

    }

}
