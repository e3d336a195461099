/*
 * Fetches one page of new friends: getList runs getNewFriendsList inside the inherited request
 * block with the caller's page index and a fixed page size of 20.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.model.FriendBean

class NewFriendsViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<List<FriendBean>>() {

    fun getList(pageIndex: Int) {
        request {
            apiInterface.getNewFriendsList(PagingBody(pageIndex, 20))
        }
    }

}
