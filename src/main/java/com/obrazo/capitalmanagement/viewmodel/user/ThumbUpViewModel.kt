/*
 * Sends a thumb-up request built by the caller; the response type is StateBean, as fixed by the
 * NetworkViewModel type argument.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.ThumbUpBody
import com.obrazo.capitalmanagement.network.model.StateBean

class ThumbUpViewModel(private val apiInterface: ApiInterface): NetworkViewModel<StateBean>() {

    @IfLogin
    fun thumbUp(thumbUpBody: ThumbUpBody) {
        // The caller's body is sent unchanged.
        request { apiInterface.thumpUp(thumbUpBody) }
    }
}
