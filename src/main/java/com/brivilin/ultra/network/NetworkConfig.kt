package com.brivilin.ultra.network

import okhttp3.Interceptor

/**
 * 网络配置，由 App 在 Koin 中提供
 * @param baseUrl Retrofit 的 baseUrl，需以 / 结尾
 * @param interceptors 依次加入 OkHttpClient 的拦截器
 */
data class NetworkConfig(
    val baseUrl: String,
    val interceptors: MutableList<Interceptor>
)
