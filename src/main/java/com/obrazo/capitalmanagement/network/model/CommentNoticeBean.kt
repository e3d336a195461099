package com.obrazo.capitalmanagement.network.model

/**
 * Only objectCoverPhoto and objectPrice are nullable; every other field must be supplied when
 * constructing.
 */
data class CommentNoticeBean(
        val content: String, //内容
        val createTime: String, //创建时间
        val level: Int, //评论级别
        val userHeadImage: String, //	头像
        val userId: String, //用户Id
        val userName: String, //用户名称
        val objectCoverPhoto: String?, //	对象的封面
        val objectId: String, //评论对象Id
        val objectType: Int, //评论对象类型
        val objectPrice: String? //评论对象的总价
)
