/*
 * Sends a follow request for a user with an integer type through the inherited request helper,
 * with the view model typed to StateBean.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.FollowBody
import com.obrazo.capitalmanagement.network.model.StateBean

class FollowViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<StateBean>() {

    // Only runs when logged in; otherwise the sign-in screen is opened
    @IfLogin
    fun follow(userId: String, type: Int) {
        // Both arguments go into the body unchanged; no check is made here on either value.
        request { apiInterface.follow(FollowBody(userId, type)) }
    }
}
