/*
 * Wraps the job-title edit endpoint in the inherited request helper, with this view model's result
 * typed as String.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.EditJobTitleBody

class EditJobTitleViewModel(val apiInterface: ApiInterface) : NetworkViewModel<String>() {

    fun edit(body: EditJobTitleBody) = request {
        apiInterface.editJobTitle(body)
    }
}
