/*
 * Binds an Alipay account by sending the given auth code in an AuthCodeBody, with Any as the
 * result type.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.AuthCodeBody

/**
 * 绑定支付宝
 */
class BindAlipayViewModel(val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun bindAliAccount(authCode: String) = request {
        apiInterface.bindAliPay(AuthCodeBody(authCode))
    }
}
