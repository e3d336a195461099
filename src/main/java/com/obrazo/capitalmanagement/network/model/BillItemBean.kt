/*
 * Immutable holder of five non-null String fields, amount among them.
 */
package com.obrazo.capitalmanagement.network.model

data class BillItemBean(
    val amount: String,
    val createDate: String,
    val orderId: String,
    val payType: String,
    val summary: String
)
