/*
 * Loads pages of UserPublishedBean for service listings through ApiInterface, each with a page
 * size of 20, and passes one call to the inherited request helper. Category browsing and keyword
 * search both call getServiceListByType; search also sends keywords as text and leaves the sort
 * order null.
 */
package com.obrazo.capitalmanagement.viewmodel.publish

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.CategoryPagingBody
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

class ServiceListViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<List<UserPublishedBean>>() {
    fun getRecommendList(pageIndex: Int, sortType: Int) {
        request {
            // PagingBody is built positionally as page index, page size 20, then sortType.
            apiInterface.getServiceRecommendList(
                PagingBody(
                    pageIndex,
                    20,
                    sortType
                )
            )
        }
    }

    /**
     * sortType defaults to 2 when omitted and is sent as searchOrder.
     */
    fun getListByType(typeId: String, pageIndex: Int, sortType: Int = 2) {
        request {
            apiInterface.getServiceListByType(
                CategoryPagingBody(
                    category = typeId,
                    searchOrder = sortType,
                    pageNum = pageIndex,
                    pageSize = 20
                )
            )
        }
    }

    /**
     * typeId and keywords may be null and are passed through unchanged.
     */
    fun search(typeId: String?, keywords: String?, pageIndex: Int) {
        request {
            apiInterface.getServiceListByType(
                CategoryPagingBody(
                    category = typeId,
                    searchOrder = null,
                    pageNum = pageIndex,
                    pageSize = 20,
                    text = keywords
                )
            )
        }
    }
}
