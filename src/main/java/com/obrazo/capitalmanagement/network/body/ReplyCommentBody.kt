/*
 * Only content is required; commentId may be null, and repliedUserId defaults to null.
 */
package com.obrazo.capitalmanagement.network.body

class ReplyCommentBody(
    val commentId: String?,
    val content: String,
    val repliedUserId: String? = null
)
