/*
 * Immutable value holder whose seven fields, amount included, are all non-null Strings.
 */
package com.obrazo.capitalmanagement.network.model

data class BillDetailsBean(
    val amount: String,
    val amountDesc: String,
    val content: String,
    val createDate: String,
    val payType: String,
    val status: String,
    val transactionId: String
)
