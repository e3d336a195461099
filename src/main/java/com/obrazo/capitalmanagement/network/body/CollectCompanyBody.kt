package com.obrazo.capitalmanagement.network.body

/**
 * type asks for the new state: 1 collect, 2 cancel the collection.
 */
class CollectCompanyBody(
    val id: String,             // 公司id
    val type: Int               // 1：收藏 2：取消收藏
)
