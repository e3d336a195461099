/*
 * Sets a new password by sending App.userPhone, a nonce value and the new password to the API
 * through the base request wrapper.
 */
package com.obrazo.capitalmanagement.viewmodel.login

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.checkrules.network.body.SetPasswordBody

class SetPasswordViewModel(
    private val apiInterface: ApiInterface
) : NetworkViewModel<Any>() {

    fun setPassword(nonceValidate: String, password: String) {
        request {
            // The phone number is read from App at call time, so callers pass only the nonce and
            // the password.
            apiInterface.setPassword(
                SetPasswordBody(
                    App.userPhone, nonceValidate, password
                )
            )
        }
    }
}
