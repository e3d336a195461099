/*
 * Fetches paged lists of interactive messages, with one method per message category, all sharing
 * the inherited NetworkViewModel result type of a list of InteractiveMessageBean. Each method
 * wraps its ApiInterface call in request with a PagingBody built from the given page index and a
 * fixed size of 20, so every category pages the same way.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.model.InteractiveMessageBean

/**
 * apiInterface is a public property here, unlike the private one in FriendsViewModel.
 */
class InteractiveMessageViewModel(val apiInterface: ApiInterface) : NetworkViewModel<List<InteractiveMessageBean>>() {

    fun getAllInteractiveMessage(pageIndex: Int) {
        request {
            apiInterface.getAllInteractiveMessageList(PagingBody(pageIndex, 20))
        }
    }

    fun getCommentMessage(pageIndex: Int) {
        request {
            apiInterface.getCommentMessageList(PagingBody(pageIndex, 20))
        }
    }

    fun getDiscussMessage(pageIndex: Int) {
        request {
            apiInterface.getDiscussMessageList(PagingBody(pageIndex, 20))
        }
    }

    fun getThumbUpMessage(pageIndex: Int) {
        request {
            apiInterface.getThumbUpMessageList(PagingBody(pageIndex, 20))
        }
    }

    fun getFansMessage(pageIndex: Int) {
        request {
            apiInterface.getFansMessageList(PagingBody(pageIndex, 20))
        }
    }

    fun getInvitationMessage(pageIndex: Int) {
        request {
            apiInterface.getInvitationMessageList(PagingBody(pageIndex, 20))
        }
    }
}
