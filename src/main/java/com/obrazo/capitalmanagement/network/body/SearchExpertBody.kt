/*
 * Carries search text and paging values, with signed defaulting to null when omitted.
 */
package com.obrazo.capitalmanagement.network.body

class SearchExpertBody(
        val text: String,
        val pageNum: Int,
        val pageSize: Int,
        val signed: Int? = null
)
