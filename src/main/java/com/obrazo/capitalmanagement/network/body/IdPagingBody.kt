package com.obrazo.capitalmanagement.network.body

/**
 * An id plus paging; both paging values are required.
 */
class IdPagingBody(
    val id: String?,
    val pageNum: Int,
    val pageSize: Int
)
