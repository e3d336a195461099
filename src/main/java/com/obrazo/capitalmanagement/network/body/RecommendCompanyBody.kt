/*
 * Asks for one page of results by number and size with an order type; filters default to null.
 */
package com.obrazo.capitalmanagement.network.body

class RecommendCompanyBody(
    val recommendType: String,
    val searchOrderType: Int,
    val pageNum: Int,
    val pageSize: Int,
    val filters: Array<CommonFilterBean>? = null
)
