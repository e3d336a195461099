/*
 * Sends a forgot-password body to the API through the base class's request wrapper, typed with Any
 * as its result.
 */
package com.obrazo.capitalmanagement.viewmodel.login

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.ForgetPasswordBody

class ForgetPasswordViewModel(
    private val apiInterface: ApiInterface
) : NetworkViewModel<Any>() {

    fun commit(body: ForgetPasswordBody) {
        // The body is passed to the API unchanged.
        request { apiInterface.forgetPassword(body) }
    }
}
