/*
 * Content is required; objectId and objectType may be null, and userId defaults to null.
 */
package com.obrazo.capitalmanagement.network.body

class CommentBody(
    val objectId: String?,
    val objectType: Int?,
    val content: String,
    val userId: String? = null
)
