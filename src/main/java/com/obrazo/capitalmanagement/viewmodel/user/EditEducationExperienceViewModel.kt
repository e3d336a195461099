/*
 * Adds or edits an education experience entry with one body type, and routes both calls through
 * the inherited request helper with a String result type.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.EditEducationExperienceBody

class EditEducationExperienceViewModel(val apiInterface: ApiInterface) : NetworkViewModel<String>() {

    fun add(body: EditEducationExperienceBody) {
        request {
            apiInterface.addEducationExperience(body)
        }
    }

    fun edit(body: EditEducationExperienceBody) {
        request {
            apiInterface.editEducationExperience(body)
        }
    }

}
