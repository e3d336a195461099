/*
 * Holds sort direction, page number and sort field, with pageSize defaulting to 20.
 */
package com.obrazo.capitalmanagement.network.body

class GetNewSharesBody(val sortAsc: Int, val pageNum: Int,val sortField: String,val pageSize: Int = 20)
