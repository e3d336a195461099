/*
 * Loads pages of published items, 20 per page, from two lists: followed and same-city.
 */
package com.obrazo.capitalmanagement.viewmodel.publish

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

class PublishedListViewModel(val apiInterface: ApiInterface) : NetworkViewModel<List<UserPublishedBean>>() {

    fun getFollowedList(pageIndex: Int, isRefresh: Boolean) {
        // The first argument is true only when pageIndex is 1; the "followed_published" key and
        // isRefresh are passed on to request unchanged.
        request(pageIndex == 1, "followed_published", isRefresh) {
            // Sets the requested page index on the response object.
            apiInterface.getFollowedPublishedList(PagingBody(pageIndex, 20)).apply { this.pageIndex= pageIndex }
        }
    }

    fun getSameCityList(pageIndex: Int) {
        // Unlike the followed list, this passes no first-page flag, key or refresh flag.
        request { apiInterface.getSameCityPublishedList(PagingBody(pageIndex, 20)) }
    }

}
