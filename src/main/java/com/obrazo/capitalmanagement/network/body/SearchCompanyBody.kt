/*
 * Immutable holder of an optional search type and text, plus a required page number and page size.
 */
package com.obrazo.capitalmanagement.network.body

class SearchCompanyBody(
        val searchType: String?,
        val text: String?,
        val pageNum: Int,
        val pageSize: Int
)
