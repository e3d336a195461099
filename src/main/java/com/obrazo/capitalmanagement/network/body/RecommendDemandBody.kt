/*
 * Same paging shape without recommendType, and searchOrderType here may be null.
 */
package com.obrazo.capitalmanagement.network.body

class RecommendDemandBody(
    val searchOrderType: Int?,
    val pageNum: Int,
    val pageSize: Int,
    val filters: Array<CommonFilterBean>? = null
)
