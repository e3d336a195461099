/*
 * Fetches one page of comment notices by handing the inherited request a block whose value is the
 * API response for the given page index and a fixed 20.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.model.CommentNoticeBean
import com.obrazo.checkrules.network.NetworkViewModel

class CommentNoticeViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<List<CommentNoticeBean>>() {

    fun getList(pageIndex: Int) {
        request {
            apiInterface.getCommentNoticeList(PagingBody(pageIndex, 20))
        }
    }
}
