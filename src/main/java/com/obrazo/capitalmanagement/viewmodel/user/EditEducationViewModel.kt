/*
 * Submits an education profile edit: edit passes the given body straight to the API inside the
 * inherited request, whose block value is the API response.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.EditEducationBody
import com.obrazo.checkrules.network.NetworkViewModel

class EditEducationViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<Any>() {

    fun edit(body: EditEducationBody) {
        request {
            apiInterface.editEducationProfile(body)
        }
    }
}
