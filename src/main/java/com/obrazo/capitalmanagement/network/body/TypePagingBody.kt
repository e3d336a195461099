/*
 * Carries a nullable string type with a required page number and page size.
 */
package com.obrazo.capitalmanagement.network.body

class TypePagingBody(
        val type: String?,
        val pageNum: Int,
        val pageSize: Int
)
