/*
 * Serializable response wrapper in which respondCode "0000" means success; error and new build
 * results with the failure and success codes.
 */
package com.obrazo.capitalmanagement.network

import java.io.Serializable

/**
 * 服务器返回结果的统一封装，respondCode 为 "0000" 表示成功
 */
class HttpResult<T>(var respondCode: String, var msg: String?, var data: T? = null) : Serializable {

    /**
     * 调用方附带的标记
     */
    var tag: String? = null

    /**
     * 是否来自硬盘缓存
     */
    var fromCache = false

    /**
     * 列表结果对应的页码，由请求它的 view model 标记
     */
    var pageIndex = 0

    val isOk: Boolean
        /**
         * The JvmName stops this getter from clashing with the isOk() function, since both would
         * otherwise compile to isOk.
         */
        @JvmName("isOkProperty") get() = isOk()

    fun isOk(): Boolean = respondCode == SUCCESS

    companion object {
        const val SUCCESS = "0000"
        const val ERROR = "9999"

        fun <T> error(msg: String? = "服务器开小差了,请稍后再试"): HttpResult<T> = HttpResult(ERROR, msg)

        fun <T> new(data: T?): HttpResult<T> = HttpResult(SUCCESS, "", data)
    }
}
