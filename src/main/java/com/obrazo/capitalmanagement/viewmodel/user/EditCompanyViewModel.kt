/*
 * Sends company profile edits, and sets the caller's optional tag on the result returned by the
 * API call before request receives it.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.EditCompanyBody

class EditCompanyViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun edit(body: EditCompanyBody, tag: String? = null) {
        request {
            apiInterface.editCompanyProfile(body).apply {
                this.tag = tag
            }
        }
    }

}
