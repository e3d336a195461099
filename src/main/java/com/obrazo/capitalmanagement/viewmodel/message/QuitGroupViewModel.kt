/*
 * Removes users from a group: quit sends the group id, user ids and an operation string in a
 * GroupBody to quitGroup through the inherited request block.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GroupBody

class QuitGroupViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun quit(groupId: String, userIds: List<String>, operation: String) {
        request {
            apiInterface.quitGroup(
                GroupBody(
                    groupId, userIds,
                    operation
                )
            )
        }
    }

    /**
     * Two fixed operation strings, kept as compile-time constants.
     */
    object QuitType {
        const val KICKED = "-2"
        const val QUIT = "-1"
    }

}
