/*
 * Builds request bodies for friend listing, recommendation, user search and address-book lookups,
 * and hands each ApiInterface call to the inherited request block, so every result is typed as a
 * list of FriendBean. The three paged calls fix the page size at 20 and pass the caller's page
 * index unchanged.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetFriendsBody
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.body.SearchBody
import com.obrazo.capitalmanagement.network.body.TextBody
import com.obrazo.capitalmanagement.network.model.FriendBean
import com.brivilin.ultra.utils.isEmpty

class FriendsViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<List<FriendBean>>() {

    fun getFriends(keyword: String?, pageIndex: Int, questionId: String? = null) {
        request {
            // The fourth argument is null when isEmpty judges questionId empty and 13 otherwise,
            // so those two values travel together.
            apiInterface.getFriendsList(GetFriendsBody(keyword, pageIndex, 20,
                    if (isEmpty(questionId)) null else 13, questionId))
        }
    }

    fun getRecommendFriends(pageIndex: Int) {
        request {
            apiInterface.getRecommendFriend(PagingBody(pageIndex, 20))
        }
    }

    fun searchUser(keyword: String, pageIndex: Int) {
        request {
            apiInterface.searchUser(SearchBody(keyword, pageIndex, 20))
        }
    }

    fun getFriendsWithAddressBook(keyword: String? = null) {
        request {
            apiInterface.getFriendsListWithAddressBook(TextBody(keyword))
        }
    }
}
