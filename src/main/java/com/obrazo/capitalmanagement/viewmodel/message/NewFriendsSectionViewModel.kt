/*
 * Builds a two-section friends list: getSection fetches the first page of new friends and of
 * recommended friends, waits for both, and returns them as one HttpResult.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.model.FriendsSectionBean

import kotlinx.coroutines.async

class NewFriendsSectionViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<List<FriendsSectionBean>>() {

    private val initialNum = 5

    fun getSection() {
        request {
            // Both calls are started before either is awaited, so they run concurrently.
            val newFriendsDeferred = async {
                apiInterface.getNewFriendsList(PagingBody(1, initialNum))
            }
            val recommendDeferred = async {
                apiInterface.getRecommendFriend(PagingBody(1, initialNum))
            }

            val list = ArrayList<FriendsSectionBean>()

            val newFriends = newFriendsDeferred.await().data

            val recommend = recommendDeferred.await().data

            // New friends always come first, recommendations second; the third argument is true
            // when fewer than initialNum items came back, e.g. 3 < 5 gives true, and null data
            // counts as 0.
            list.add(
                FriendsSectionBean(
                    newFriends, 0,
                    (newFriends?.size ?: 0) < initialNum, false
                )
            )
            list.add(
                FriendsSectionBean(
                    recommend, 0,
                    (recommend?.size ?: 0) < initialNum, false
                )
            )

            HttpResult.new(list)
        }
    }

}
