/*
 * Posts comments and replies through ApiInterface inside the inherited request helper. Each method
 * overwrites the response's data before request receives it. The CommentResultBean therefore holds
 * what was submitted, not anything the server sent.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.CommentBody
import com.obrazo.capitalmanagement.network.body.ReplyCommentBody
import com.obrazo.capitalmanagement.network.model.CommentResultBean

class CommentViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<CommentResultBean>() {

    fun comment(commentBody: CommentBody) {
        request {
            apiInterface.comment(commentBody).apply {
                data = CommentResultBean(commentBody.content)
            }
        }

    }

    fun replyComment(commentBody: ReplyCommentBody) {
        request {
            apiInterface.replyComment(commentBody).apply {
                // A reply's result also keeps commentBody.commentId alongside the content.
                data = CommentResultBean(commentBody.content, commentBody.commentId)
            }
        }
    }
}
