/*
 * Loads lists of ServiceCompanyBean through ApiInterface for recommended, searched, deliver,
 * local-exchange and collected companies. Each method builds or forwards a body and passes one API
 * call to the inherited request helper. Only getCompany passes extra options to request; the other
 * methods use its defaults.
 */
package com.obrazo.capitalmanagement.viewmodel.publish

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetCollectedCompanyBody
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.body.RecommendCompanyBody
import com.obrazo.capitalmanagement.network.body.SearchCompanyBody
import com.obrazo.capitalmanagement.network.model.ServiceCompanyBean

class ServiceCompanyListViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<List<ServiceCompanyBean>>() {
    fun getCompany(body: RecommendCompanyBody, isRefresh: Boolean = false) {
        // The first argument is true only when the body asks for exactly 3 items. The cache key
        // varies with recommendType, so recommendType 1 and 2 give the separate keys
        // service_company_1 and service_company_2.
        request(
            body.pageSize == 3,
            cacheKey = "service_company_${body.recommendType}",
            isRefresh = isRefresh
        ) {
            apiInterface.getServiceCompanyList(body)
        }
    }

    fun searchCompany(body: SearchCompanyBody) {
        request {
            apiInterface.searchServiceCompanyList(body)
        }
    }

    fun searchDeliverCompany(body: SearchCompanyBody) {
        request {
            apiInterface.searchDeliverCompanyList(body)
        }
    }

    fun getDeliverCompany(body: RecommendCompanyBody) {
        request {
            apiInterface.getDeliverCompanyList(body)
        }
    }

    fun getLocalExchangeList(pageIndex: Int) {
        request() {
            // Page size is fixed at 20, and only the page index comes from the caller.
            apiInterface.getLocalExchangeList(PagingBody(pageIndex, 20))
        }
    }

    fun getCollectedList(sortType: Int, pageIndex: Int) {
        request {
            // sortType is sent as searchOrderType, with 20 items per page.
            apiInterface.getMyCollectedCompany(
                GetCollectedCompanyBody(
                    searchOrderType = sortType,
                    pageNum = pageIndex,
                    pageSize = 20
                )
            )
        }
    }
}
