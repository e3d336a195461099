/*
 * Carries a user id with a page number and page size, all required.
 */
package com.obrazo.capitalmanagement.network.body

class UserIdPagingBody(
        val userId: String,
        val pageNum: Int,
        val pageSize: Int
)
