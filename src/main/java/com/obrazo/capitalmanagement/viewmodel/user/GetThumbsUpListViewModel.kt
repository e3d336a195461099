/*
 * Requests one page of SimpleUserBean items for a user id through the inherited request helper, so
 * observers of products receive the HttpResult.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.UserIdPagingBody
import com.obrazo.capitalmanagement.network.model.SimpleUserBean
import com.obrazo.checkrules.network.NetworkViewModel

class GetThumbsUpListViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<List<SimpleUserBean>>() {
    fun getThumbsUpList(userId: String, pageIndex: Int) = request {
        // The last argument is always 20, whatever page index is passed.
        apiInterface.getThumbsUpList(UserIdPagingBody(userId,pageIndex,20))
    }
}
