/*
 * Loads a page of CooperationIntentionBean records by packing page index and size into PagingBody
 * for the API call inside request.
 */
package com.obrazo.capitalmanagement.viewmodel.business

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.model.CooperationIntentionBean

/**
 * 合作意向列表
 */
class CooperationIntentionListViewModel(val apiInterface: ApiInterface)
    : NetworkViewModel<List<CooperationIntentionBean>>() {

    /**
     * pageSize defaults to 20, so getList(1) sends PagingBody(1, 20); pageIndex is passed on
     * unchanged.
     */
    fun getList(pageIndex: Int, pageSize: Int = 20) {
        request {
            apiInterface.getCooperationIntentionList(PagingBody(pageIndex, pageSize))
        }
    }
}
