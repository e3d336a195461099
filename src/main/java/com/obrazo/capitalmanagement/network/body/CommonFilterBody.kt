/*
 * Holds a nullable list of CommonFilterBean filters plus a required page number and size.
 */
package com.obrazo.capitalmanagement.network.body

class CommonFilterBody(
    val filters: List<CommonFilterBean>?,
    val pageNum: Int,
    val pageSize: Int
)
