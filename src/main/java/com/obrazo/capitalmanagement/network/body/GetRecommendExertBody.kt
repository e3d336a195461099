/*
 * Requires only page number and size; objectType, consultationId, signed and searchOrderType
 * default to null, so callers can give just the paging values.
 */
package com.obrazo.capitalmanagement.network.body

class GetRecommendExertBody(
    val pageNum: Int,
    val pageSize: Int,
    val objectType: Int? = null,
    val consultationId: String? = null,
    val signed: Int? = null,
    val searchOrderType: Int? = null
)
