/*
 * OkHttp interceptor that sends requests marked header_extend: checkrules to another host and
 * signs them with a separate key pair. It passes every other request through unchanged.
 */
package com.obrazo.capitalmanagement.network

import com.obrazo.capitalmanagement.CR_HTTP_AK
import com.obrazo.capitalmanagement.CR_HTTP_SK
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 带 header_extend:checkrules 的请求发往查规则的域名，并用它的 key 验签
 */
class CheckRulesDomainInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A request without the header gets null here, which never equals the marker, so it goes
        // through untouched.
        if (request.header(HEADER) != CHECK_RULES) {
            return chain.proceed(request)
        }
        // 测试时可用系统属性 app.rules.url 指向本机的服务
        val domain = System.getProperty("app.rules.url", ApiInterface.CR_DOMAIN).toHttpUrl()
        // Only the scheme, host and port change; the path, query and method of the original
        // request stay as they were.
        val url = request.url.newBuilder().scheme(domain.scheme).host(domain.host).port(domain.port).build()
        // The marker header is removed so it is not sent on.
        val builder = request.newBuilder().url(url).removeHeader(HEADER)
        HttpVerifyUtils.createHeader(CR_HTTP_AK, CR_HTTP_SK).forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }

    companion object {
        private const val HEADER = "header_extend"
        private const val CHECK_RULES = "checkrules"
    }
}
