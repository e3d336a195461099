/*
 * Joins users to a group: join packs the group id and user ids into a GroupBody and runs joinGroup
 * inside the inherited request block.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GroupBody

class JoinGroupViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun join(groupId: String, userIds: List<String>) {
        request {
            apiInterface.joinGroup(GroupBody(groupId, userIds))
        }
    }

}
