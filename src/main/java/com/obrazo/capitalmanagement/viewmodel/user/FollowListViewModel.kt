/*
 * Loads paged lists of followed users and of fans for a given user through the inherited request
 * helper, always passing 20 as the third body field.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetFollowedListBody
import com.obrazo.capitalmanagement.network.model.FollowedUserBean

class FollowListViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<List<FollowedUserBean>>() {

    fun getFollowedList(
        userId: String,
        pageIndex: Int,
        type: Int? = null
    ) {
        // A null type is sent as 1, so getFollowedList(id, 2) and getFollowedList(id, 2, 1) build
        // the same body.
        request { apiInterface.getFollowedList(GetFollowedListBody(userId, pageIndex, 20, type ?: 1)) }
    }

    fun getFansList(userId: String, pageIndex: Int) {
        request {
            // No type is passed here, so any further field takes whatever GetFollowedListBody
            // supplies for a three-argument call.
            apiInterface.getFansList(
                GetFollowedListBody(
                    userId,
                    pageIndex,
                    20
                )
            )
        }
    }
}
