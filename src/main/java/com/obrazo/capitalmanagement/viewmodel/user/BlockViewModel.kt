/*
 * Blocks or unblocks another user, with the acting user taken from App.userId.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.BlockBody
import com.obrazo.capitalmanagement.network.model.StateBean

class BlockViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<StateBean>() {

    //拉黑/取消拉黑
    fun block(userId: String, type: Int) = request {
        // App.userId should hold the current user before this runs, because it is not a parameter;
        // type chooses between blocking and unblocking.
        apiInterface.block(BlockBody(App.userId, userId, type))
    }
}
