/*
 * Holds sort direction and page number, with pageSize defaulting to 20 when omitted.
 */
package com.obrazo.capitalmanagement.network.body

class GetRankingListBody(val sortAsc: Int, val pageNum: Int, val pageSize: Int = 20)
