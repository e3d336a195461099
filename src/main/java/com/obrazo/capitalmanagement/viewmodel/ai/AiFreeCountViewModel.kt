/*
 * Fetches a free-count record, either for reports or for chat, and both calls return the same
 * AiFreeCountBean type.
 */
package com.obrazo.capitalmanagement.viewmodel.ai

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.AiFreeCountBean

class AiFreeCountViewModel(val apiInterface: ApiInterface) : NetworkViewModel<AiFreeCountBean>(){

    /**
     * Neither method takes arguments, so the endpoint alone decides which count comes back.
     */
    fun getReportCount() = request {
        apiInterface.getAiReportFreeCount()
    }

    fun getChatCount() = request {
        apiInterface.getChatFreeCount()
    }
}
