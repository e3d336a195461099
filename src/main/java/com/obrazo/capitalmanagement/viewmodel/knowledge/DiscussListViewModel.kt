/*
 * Loads one page of discussions for a given id through the inherited request block, producing a
 * list of UserPublishedBean.
 */
package com.obrazo.capitalmanagement.viewmodel.knowledge

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.KnowledgeIdBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

/**
 * 讨论列表
 */
class DiscussListViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<List<UserPublishedBean>>(){
    /**
     * 获取讨论列表，每页20条
     */
    fun getList(id:String,pageIndex:Int,parentObjectType:Int?=null){
        request {
            // Page size is fixed at 20, and parentObjectType stays null unless the caller passes
            // one.
            apiInterface.getDiscussList(KnowledgeIdBody(id,pageIndex, 20, parentObjectType))
        }
    }
}
