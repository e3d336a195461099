/*
 * Loads one page of replies to a comment through the inherited request helper, paged by page
 * number and by the date of the previous request.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetSubCommentListBody
import com.obrazo.capitalmanagement.network.model.SubCommentWithRequestDate

class GetSubCommentViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<SubCommentWithRequestDate>() {

    /**
     * The page size is fixed at 20. lastRequestDate is sent as startPageDate and, like commentId,
     * may be null.
     */
    fun getSubComment(commentId: String?, lastRequestDate: String?, pageIndex: Int) {
        request(function = {
            apiInterface.getSubCommentList(
                GetSubCommentListBody(
                    commentId = commentId,
                    startPageDate = lastRequestDate,
                    pageNum = pageIndex,
                    pageSize = 20
                )
            )
        })
    }
}
