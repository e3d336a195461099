/*
 * Loads the current user's reading record one page at a time through the inherited request block.
 */
package com.obrazo.capitalmanagement.viewmodel.knowledge

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.UserIdBody
import com.obrazo.capitalmanagement.network.model.GetBookRecordBean

/**
 * 获取用户的阅读记录
 */
class GetBookRecordViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<GetBookRecordBean>() {

    fun getRecord(pageIndex:Int){
        request {
            // App.userId!! throws if no user id is set; pages hold 20 entries.
            apiInterface.getBookRecord(UserIdBody(App.userId!!,pageIndex, 20))
        }
    }

}
