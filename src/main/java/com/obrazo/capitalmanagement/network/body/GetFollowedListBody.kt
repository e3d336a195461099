/*
 * Data class holding a user id, page number and size, and an optional type that defaults to null.
 */
package com.obrazo.capitalmanagement.network.body

data class GetFollowedListBody(
    val userId: String,
    val pageNum: Int,
    val pageSize: Int,
    val type: Int? = null
)
