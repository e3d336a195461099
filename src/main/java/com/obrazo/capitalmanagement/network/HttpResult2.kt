/*
 * Response wrapper whose success is code 200; toString gives only the code, such as "200".
 */
package com.obrazo.capitalmanagement.network

/**
 * 文本链接类接口的返回封装，code 为 200 表示成功
 */
class HttpResult2<T>(val code: Int, val msg: String?, val data: T? = null) {

    fun isOk(): Boolean = code == 200

    override fun toString(): String = code.toString()
}
