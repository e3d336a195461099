package com.obrazo.capitalmanagement.network.body

/**
 * userId is required; the paging values are sent only by list requests.
 */
class UserIdBody(
    val userId: String,
    val pageNo: Int? = null,
    val pageSize: Int? = null
)
