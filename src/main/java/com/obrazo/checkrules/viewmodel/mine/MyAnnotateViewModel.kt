/*
 * Loads annotation lists into a NetworkViewModel that holds a List of MyAnnotateBean. One method
 * pages through the current user's annotations, and the other fetches all annotations of one file.
 */
package com.obrazo.checkrules.viewmodel.mine

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.FileIdBody
import com.obrazo.capitalmanagement.network.body.UserIdBody
import com.obrazo.capitalmanagement.network.model.MyAnnotateBean

/**
 * 我的标注列表
 */
class MyAnnotateViewModel (private val apiInterface: ApiInterface):NetworkViewModel<List<MyAnnotateBean>>() {
    fun getList(pageIndex:Int){
        request {
            // The user id is read from App.userId at call time. The page size is fixed at 20, and
            // pageIndex is passed as pageNo unchanged.
            apiInterface.getMyAnnotateList(UserIdBody(userId = App.userId,pageNo = pageIndex,pageSize = 20))
        }
    }
    fun getListByFileId(fileId:String){
        request {
            // No paging values are sent for this query.
            apiInterface.getAnnotateListByFileId(FileIdBody(fileId = fileId))
        }
    }
}
