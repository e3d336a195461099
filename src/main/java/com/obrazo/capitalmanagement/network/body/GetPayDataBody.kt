/*
 * Data class whose fields are all nullable; the total amount is kept as a String, and terminalIP
 * defaults to null.
 */
package com.obrazo.capitalmanagement.network.body

data class GetPayDataBody(
    val objectId: String?,
    val objectType: Int?,
    val goodsId: String?,
    val goodsType: Int?,
    val totalAmount: String?,
    val terminalIP: String? = null
)
