/*
 * Loads one page of a user's block list as simple user records.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.UserIdPagingBody
import com.obrazo.capitalmanagement.network.model.SimpleUserBean

class BlackListViewModel(private val apiInterface: ApiInterface) :  NetworkViewModel<List<SimpleUserBean>>() {

    /**
     * The page size is fixed at 20, so callers move through the list by changing pageIndex alone.
     */
    fun getList(userId: String, pageIndex: Int)= request {
        apiInterface.getBlackList(UserIdPagingBody(userId, pageIndex, 20))
    }
}
