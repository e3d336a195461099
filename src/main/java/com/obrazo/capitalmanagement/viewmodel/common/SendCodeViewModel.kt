/*
 * Asks for a verification code for a phone number through ApiInterface.sendCode, passing the type
 * through unchanged inside the inherited request block.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.SendCodeBody

class SendCodeViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun getCode(phone: String, type: Int) {
        request {
            apiInterface.sendCode(SendCodeBody(phone, type))
        }
    }
}
