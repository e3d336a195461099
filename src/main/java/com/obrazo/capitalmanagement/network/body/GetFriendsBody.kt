/*
 * Holds a nullable search name, page number and size, and an objectType and consultationId that
 * default to null.
 */
package com.obrazo.capitalmanagement.network.body

class GetFriendsBody(
    val searchName: String?,
    val pageNum: Int,
    val pageSize: Int,
    val objectType: Int? = null,
    val consultationId: String? = null
)
