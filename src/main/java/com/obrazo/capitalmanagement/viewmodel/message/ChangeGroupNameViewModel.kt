/*
 * Renames a group by posting its target id and the new name to the server through the shared
 * request helper; the result data is untyped.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.ChangeGroupNameBody

class ChangeGroupNameViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun change(targetId: String, groupName: String) {
        request {
            apiInterface.changeGroupName(ChangeGroupNameBody(targetId, groupName))
        }
    }

}
