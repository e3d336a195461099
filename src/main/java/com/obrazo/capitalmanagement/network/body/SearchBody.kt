package com.obrazo.capitalmanagement.network.body

/**
 * @param searchType 0、综合 1、融资项目 2、投资人
 * @param searchOrder 0:综合 1:时间 2:人气
 * */
class SearchBody(
        val text: String,
        val pageNum: Int? = null,
        val pageSize: Int? = null,
        val searchOrder: Int? = null,
        val searchType: Int? = null
)
