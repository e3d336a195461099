/*
 * Passes a qualification edit body straight to the API inside the inherited request helper; the
 * result is typed as String.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.EditQualificationBody

class EditQualificationViewModel(val apiInterface: ApiInterface) : NetworkViewModel<String>() {

    fun edit(body: EditQualificationBody) = request {
        apiInterface.editQualification(body)
    }
}
