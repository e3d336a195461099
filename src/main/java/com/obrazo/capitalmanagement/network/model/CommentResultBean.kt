package com.obrazo.capitalmanagement.network.model

/**
 * replyId defaults to null, so it can be built from content alone.
 */
class CommentResultBean(
        val content: String, //回复的内容
        val replyId: String? = null //回复的id 可以不传
)
