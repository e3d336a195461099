/*
 * Deletes one education entry by id. remove wraps the id in an IdBody and hands the call to
 * request, with the result typed only as Any.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdBody

class RemoveEducationExperienceViewModel(
    val apiInterface: ApiInterface
) : NetworkViewModel<Any>() {

    /**
     * 删除学历
     */
    fun remove(id: String) {
        request { apiInterface.removeEducationExperience(IdBody(id)) }
    }

}
