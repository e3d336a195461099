/*
 * Requests one page of a user's PublishedVideoBean list, selected by an integer type, and delivers
 * it through the inherited products LiveData.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.GetUserVideoBody
import com.obrazo.capitalmanagement.network.model.PublishedVideoBean
import com.obrazo.checkrules.network.NetworkViewModel

class GetUserVideoListViewModel(private val apiInterface:ApiInterface) : NetworkViewModel<List<PublishedVideoBean>>(){

    fun getList(userId:String,type:Int,pageIndex:Int) = request {
        // The userId, type and pageIndex arguments pass straight through, and the last argument is
        // always 20.
        apiInterface.getUserVideoList(GetUserVideoBody(userId,type,pageIndex,20))
    }
}
