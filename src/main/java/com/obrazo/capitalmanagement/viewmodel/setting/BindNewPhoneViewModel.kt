/*
 * Sends a BindNewPhoneBody built by the caller, unchanged, to the bind-new-phone API inside the
 * inherited request block, with the result typed as Any.
 */
package com.obrazo.capitalmanagement.viewmodel.setting

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.BindNewPhoneBody

/**
 * 绑定新手机号ViewModel
 */
class BindNewPhoneViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<Any>() {
    /**
     * 绑定新手机号
     */
    fun bindNewPhone(body: BindNewPhoneBody) {
        request {
            apiInterface.bindNewPhone(body)
        }
    }
}
