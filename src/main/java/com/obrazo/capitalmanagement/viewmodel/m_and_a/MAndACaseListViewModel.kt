/*
 * Fetches pages of merger and transfer cases through ApiInterface, either by filter list (plain or
 * recommended) or by keyword search. Each public method builds a request body and returns one API
 * call from inside the inherited request block, so all four share this view model's
 * List<UserPublishedBean> result type. Callers supply the page index, and the page size is fixed
 * at 20.
 */
package com.obrazo.capitalmanagement.viewmodel.m_and_a

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.CommonFilterBean
import com.obrazo.capitalmanagement.network.body.CommonFilterBody
import com.obrazo.capitalmanagement.network.body.SearchBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

class MAndACaseListViewModel(val apiInterface: ApiInterface): NetworkViewModel<List<UserPublishedBean>>() {

    fun getList(filters:List<CommonFilterBean>, pageIndex:Int){
        request {
            // pageIndex is passed through as given, and each of the four bodies repeats the page
            // size 20, so changing it means editing every method.
            val body = CommonFilterBody(filters, pageIndex,20)
            apiInterface.getMergeCaseList(body)
        }
    }

    fun getRecommendList(filters:List<CommonFilterBean>, pageIndex:Int){
        request {
            val body = CommonFilterBody(filters, pageIndex, 20)
            apiInterface.getRecommendCaseList(body)
        }
    }


    fun searchMerge(keyword:String, pageIndex:Int) {
        request {
            val body = SearchBody(keyword, pageIndex, 20)
            apiInterface.searchMergeCaseList(body)
        }
    }

    fun searchTransferCase(keyword:String, pageIndex:Int) {
        request {
            val body = SearchBody(keyword, pageIndex, 20)
            apiInterface.searchTransferCaseList(body)
        }
    }




}
