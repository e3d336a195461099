/*
 * Holds a sort order code together with page number and page size.
 */
package com.obrazo.capitalmanagement.network.body

class GetCollectedCompanyBody(
    val searchOrderType: Int,
    val pageNum: Int,
    val pageSize: Int
)
