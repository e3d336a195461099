/*
 * Deletes one course browsing record by id through the inherited request.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.IdBody
import com.obrazo.checkrules.network.NetworkViewModel

class DeleteCourseBrowsedRecordViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<Any?>() {

    fun delete(id: String) {
        request {
            val result = apiInterface.deleteCourseBrowsedRecord(IdBody(id))
            // On success the response data is replaced with the deleted id, so the result tells
            // the caller which record went; a failed result passes back unchanged.
            if (result.isOk()) {
                result.data = id
            }
            result
        }
    }
}
