/*
 * Sends the unbind request for the Ali account through the shared request flow of
 * NetworkViewModel.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.UnBindAliAccountBody

//解绑支付宝账号ViewModel
class UnBindAliAccountViewModel(val apiInterface: ApiInterface) : NetworkViewModel<Any>() {
    fun unBind(body: UnBindAliAccountBody) {
        // The caller-built body is passed on unchanged, and the result type is left as Any.
        request { apiInterface.unBindAliAccount(body) }
    }
}
