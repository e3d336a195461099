/*
 * Loads one page of up to 20 comments for the object given by objectId and objectType, handing the
 * call to request so the result arrives as a CommentWithRequestDate.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetCommentListBody
import com.obrazo.capitalmanagement.network.model.CommentWithRequestDate

// 获取评论
class GetCommentViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<CommentWithRequestDate>() {

    /**
     * lastRequestDate is optional and defaults to null; it goes into the body unchanged, next to
     * the page index.
     */
    fun getComment(objectId: String?, objectType: Int?, pageIndex: Int, lastRequestDate: String? = null) {  // 获取评论
        request {
            apiInterface.getCommentList(GetCommentListBody(objectId, objectType, pageIndex, 20, lastRequestDate))
        }
    }
}
