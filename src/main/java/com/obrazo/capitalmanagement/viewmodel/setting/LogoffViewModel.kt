/*
 * Wraps the caller's nonce string in a NonceValidateBody and sends the account logoff call inside
 * the inherited request block; the result is typed as Any.
 */
package com.obrazo.capitalmanagement.viewmodel.setting

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.NonceValidateBody

/**
 * 注销账号
 */
class LogoffViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<Any>() {
    fun logoff(nonceValidate: String) {
        request {
            val body  = NonceValidateBody(nonceValidate)
            apiInterface.logoff(body)
        }
    }
}
