/*
 * Exposes create and update calls for a work record, each sending the same body type to its own
 * endpoint through the inherited request helper.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.EditWorkRecordBody

class EditWorkRecordViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<Any>() {

    fun add(body: EditWorkRecordBody) = request {
        apiInterface.addWordRecord(body)
    }

    fun edit(body: EditWorkRecordBody) = request {
        apiInterface.editWordRecord(body)
    }
}
