/*
 * Submits an ExpertiseFieldIdsBody to the API's changeExpertiseFields call inside the inherited
 * request block, with the view model's result type left as Any.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.ExpertiseFieldIdsBody

class ChangeExpertiseFieldViewModel(val apiInterface: ApiInterface) : NetworkViewModel<Any>() {
    fun change(body: ExpertiseFieldIdsBody) {
        request {
            apiInterface.changeExpertiseFields(body)
        }
    }
}
