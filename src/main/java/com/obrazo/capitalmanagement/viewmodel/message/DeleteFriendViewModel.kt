/*
 * Deletes a friend through the API, and on success marks that user as no longer a friend in
 * IMManager's info provider.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.FriendUserIdBody

class DeleteFriendViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<String>() {

    fun delete(userId: String) {
        request {
            apiInterface.deleteFriend(FriendUserIdBody(userId))
        }
    }

    /**
     * NetworkViewModel's hook receiving the delete result; result.data is passed as the user id.
     */
    override fun doBeforePostValue(result: HttpResult<String>) {
        if (result.isOk) {
            IMManager.getInstance().imInfoProvider.updateFriendStatus(result.data, false)
        }
    }
}
