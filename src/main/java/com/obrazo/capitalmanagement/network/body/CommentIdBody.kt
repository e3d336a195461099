/*
 * Wraps a single non-null commentId string in one read-only property.
 */
package com.obrazo.capitalmanagement.network.body

class CommentIdBody(
    val commentId: String
)
