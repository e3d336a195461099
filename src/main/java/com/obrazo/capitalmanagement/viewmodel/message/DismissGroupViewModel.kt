/*
 * Dismisses a group by posting its id to the API, with the response exposed as an untyped result
 * through NetworkViewModel.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GroupIdBody

/**
 * @desc：解散群
 */
class DismissGroupViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun dismiss(groupId: String) {
        request {
            apiInterface.dismissGroup(GroupIdBody(groupId))
        }
    }
}
