/*
 * Sub-comment list bundled with its startPageDate string, read-only.
 */
package com.obrazo.capitalmanagement.network.model

class SubCommentWithRequestDate (
    val startPageDate: String,
    val comments: List<CommentBean.SubComment>
)
