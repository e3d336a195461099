package com.obrazo.capitalmanagement.network.body

/**
 * @param knowledgeType: 全部：9、文章：1、文件：2、视频：3、会议：4、产品：5、问答：6
 * */
class SearchKnowledgeBody(
        val text: String,
        val knowledgeType: Int,
        val pageNum: Int,
        val pageSize: Int
)
