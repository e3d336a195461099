/*
 * Builds a list of filter groups from five config lists, one per ConfigRootId, fetched
 * concurrently through ApiInterface.getConfig. getFilterData does its work inside the inherited
 * request block and returns the assembled list wrapped in an HttpResult.
 */
package com.obrazo.capitalmanagement.viewmodel.m_and_a

import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.ParentIdBody
import com.obrazo.capitalmanagement.network.model.FilterItemModel
import kotlinx.coroutines.async

class MAndACaseFilterDataViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<List<FilterItemModel>>() {

    fun getFilterData() {
        request {
            // The request block's receiver is a coroutine scope, and the async calls below are
            // started on it.
            val coroutineScope = this
            // All config lists are requested in parallel, then awaited in display order
            val calls = listOf(
                coroutineScope.async { apiInterface.getConfig(ParentIdBody(ConfigRootId.INDUSTRY_MULTI_LEVEL)) },
                coroutineScope.async { apiInterface.getConfig(ParentIdBody(ConfigRootId.M_AND_A_TYPE1)) },
                coroutineScope.async { apiInterface.getConfig(ParentIdBody(ConfigRootId.M_AND_A_TYPE2)) },
                coroutineScope.async { apiInterface.getConfig(ParentIdBody(ConfigRootId.M_AND_A_TYPE3)) },
                coroutineScope.async { apiInterface.getConfig(ParentIdBody(ConfigRootId.M_AND_A_TYPE4)) }
            )
            // Each await yields a whole HttpResult, and data!! throws if any response carries no
            // data, so one empty response fails the whole list. Indexes pair the groups with the
            // calls, e.g. calls[1] feeds MERGE_TYPE1.
            val result = listOf(
                FilterItemModel("所属行业", "INDUSTRY", calls[0].await().data!!, "4"),
                FilterItemModel("并购类型一", "MERGE_TYPE1", calls[1].await().data!!, "0"),
                FilterItemModel("并购类型二", "MERGE_TYPE2", calls[2].await().data!!, "0"),
                FilterItemModel("并购类型三", "MERGE_TYPE3", calls[3].await().data!!, "0"),
                FilterItemModel("并购类型四", "MERGE_TYPE4", calls[4].await().data!!, "0")
            )
            // The wrapped list is the value the request block returns.
            HttpResult.new(result)
        }
    }
}
