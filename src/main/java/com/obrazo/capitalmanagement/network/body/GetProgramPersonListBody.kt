/*
 * Holds search order, a recommend type as a String, page number and size, and a type; every field
 * is required.
 */
package com.obrazo.capitalmanagement.network.body

class GetProgramPersonListBody(
    val searchOrderType: Int,
    val recommendType: String,
    val pageNum: Int,
    val pageSize: Int,
    val type: Int
)
