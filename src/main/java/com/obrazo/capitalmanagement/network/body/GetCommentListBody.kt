/*
 * Holds a paged comment query for one object; startPageDate is optional and defaults to null.
 */
package com.obrazo.capitalmanagement.network.body

class GetCommentListBody(
    val objectId: String?,                 // 查询ID
    val objectType: Int?,                 // 类型
    val pageNum: Int,                 // 第几页
    val pageSize: Int,                // 每页条数
    val startPageDate:String? = null      // 分页查询时间
)
