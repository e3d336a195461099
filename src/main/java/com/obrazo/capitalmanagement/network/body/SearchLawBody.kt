/*
 * Carries nullable search text and a page number, with page size defaulting to 20.
 */
package com.obrazo.capitalmanagement.network.body

class SearchLawBody(
        val text: String?,
        val pageNum: Int,
        val pageSize: Int = 20
)
