package com.obrazo.capitalmanagement.network.body

/**
 * Only knowledgeType and title are non-null; id and goodsId default to null when omitted.
 */
class EditKnowledgeBody(
    val knowledgeType: Int,     // 内容分类
    val title: String,           // 文档标题，必填
    val description: String?,     // 内容描述
    val allowTip: Boolean?,       // 是否允许人脉打赏
    val attachmentTypes: Int?,    // 文档类型
    val attachmentKeys: String?,  // 文档key
    val id: String? = null,           // 知识内容id
    val goodsId: String? = null,      // 课程id
)
