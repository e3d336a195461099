package com.obrazo.capitalmanagement.network.body

/**
 * The auth code returned by the Alipay authorization, sent to bind the account.
 */
class AuthCodeBody(
    val authCode: String        // 支付宝授权码
)
