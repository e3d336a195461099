/*
 * Bundles a list of comments with a start-page date string and a total comment count.
 */
package com.obrazo.capitalmanagement.network.model

class CommentWithRequestDate(
        val startPageDate: String,
        val totalComments: Int,
        val comments: List<CommentBean>
)
