/*
 * Posts a user id as a UserIdBody to the acquaintance endpoint inside request and expects a list
 * of FriendBean as the result data.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.UserIdBody
import com.obrazo.capitalmanagement.network.model.FriendBean

class AcquaintanceRadarViewModel(private val apiInterface: ApiInterface):NetworkViewModel<List<FriendBean>>() {

    fun getAcquaintance(userId: String) {
        request {
            apiInterface.getAcquaintance(UserIdBody(userId))
        }
    }
}
