/*
 * Carries a search keyword with a page number and page size, all required.
 */
package com.obrazo.capitalmanagement.network.body

class SearchVideoBody(
        val keyWord: String,
        val pageNum: Int,
        val pageSize: Int
)
