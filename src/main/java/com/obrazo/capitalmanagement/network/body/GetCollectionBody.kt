/*
 * Holds a paged collection query whose object type may be null.
 */
package com.obrazo.capitalmanagement.network.body

class GetCollectionBody(
    val objectType: Int?,                 // 类型
    val pageNum: Int,                 // 第几页
    val pageSize: Int                // 每页条数
)
