/*
 * Deletes a work record by id, sending it as a plain IdBody through the inherited request wrapper.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdBody

class RemoveWorkRecordModel(val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun remove(id: String?) {
        request {
            apiInterface.removeWordRecord(IdBody(id))
        }
    }
}
