package com.obrazo.capitalmanagement.network.body

/**
 * @param searchType: 0:企业 ,1:个人 ,3 全部
 * */
class SearchProgramPersonListBody(
        val text: String,
        val searchType: String,
        val pageNum: Int,
        val pageSize: Int,
        val type: Int
)
