/*
 * Gson-mapped holder of signed order fields; JSON key "package" maps to packageValue, as package
 * is a Kotlin keyword.
 */
package com.obrazo.capitalmanagement.network.model

import com.google.gson.annotations.SerializedName

data class WxOrderBean(
    val appid: String,
    val noncestr: String,
    val outTradeNo: String,
    @SerializedName("package")
    val packageValue: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String
)
