/*
 * Billing response with income and expense totals as strings, plus a list of individual detail
 * entries.
 */
package com.obrazo.capitalmanagement.network.model

data class BillingDetailsBean(
    val details: List<Detail>,
    val expend: String,
    val income: String
) {
    data class Detail(
        val amount: String,
        val createTime: String,
        val description: String,
        val id: Int,
        val status: String
    )
}
