/*
 * Signs every request with fresh HttpVerifyUtils headers under the default key pair; each one
 * replaces any existing header of the same name.
 */
package com.obrazo.capitalmanagement.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 给每个请求加上验签头
 */
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        HttpVerifyUtils.createHeader().forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
