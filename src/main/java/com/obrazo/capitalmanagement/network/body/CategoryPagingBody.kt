/*
 * Category and sort order may be null; page number and size are required, and text defaults to
 * null.
 */
package com.obrazo.capitalmanagement.network.body

class CategoryPagingBody(
    // 类别型参数
    val category: String?,
    // 排序参数
    val searchOrder: Int?,
    // 翻页
    val pageNum: Int,
    val pageSize: Int,
    // 文本筛选参数
    val text: String? = null
)
