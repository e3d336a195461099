/*
 * Loads the details of one knowledge item, passing the caller's ObjectIdBody unchanged to the API
 * inside the inherited request block, with a KnowledgeDetailsBean result.
 */
package com.obrazo.capitalmanagement.viewmodel.knowledge

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.ObjectIdBody
import com.obrazo.capitalmanagement.network.model.KnowledgeDetailsBean

/**
 * 知识详情
 */
class KnowledgeDetailsViewModel(val apiInterface: ApiInterface) : NetworkViewModel<KnowledgeDetailsBean>() {


    fun getDetails(objectIdBody: ObjectIdBody) {
        request {
            apiInterface.getKnowledgeDetails(objectIdBody)
        }

    }


}
