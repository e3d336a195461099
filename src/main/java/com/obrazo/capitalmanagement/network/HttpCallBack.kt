/*
 * Single-method callback, so callers can pass a lambda to receive a result.
 */
package com.obrazo.capitalmanagement.network

/**
 * 供Java调用的网络请求回调
 */
fun interface HttpCallBack<T> {
    fun onResult(result: T)
}
