/*
 * Searches one keyword in two categories and merges the hits into labelled sections, listed
 * companies (search type 24) and major shareholder subscriptions (type 25), returned as one list
 * through the request helper inherited from NetworkViewModel.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.SearchBody
import com.obrazo.capitalmanagement.network.model.SearchAllResultBean
import kotlinx.coroutines.async

class SearchCompanyAndSubscriptionViewModel(
    val apiInterface: ApiInterface
) : NetworkViewModel<List<SearchAllResultBean>>() {

    fun search(keyword: String) {
        request {
            // Each async is awaited at once, so the second search starts only after the first one
            // finishes.
            val result1 = async {
                //查询上市公司
                apiInterface.searchByType(body = SearchBody(keyword, 1, 5, searchType = 24))
            }.await()
            val result2 = async {
                //大股东认购股
                apiInterface.searchByType(body = SearchBody(keyword, 1, 20, searchType = 25))
            }.await()
            val list = ArrayList<SearchAllResultBean>()
            // A section is added only for a successful, non-empty result, so if both searches fail
            // the list is empty.
            if (result1.isOk() && !result1.data.isNullOrEmpty()) {
                list.add(SearchAllResultBean(24, "上市公司", result1.data!!))
            }
            if (result2.isOk() && !result2.data.isNullOrEmpty()) {
                list.add(SearchAllResultBean(25, "大股东认购股", result2.data!!))
            }
            // The merged list is wrapped here whatever the two separate results were.
            HttpResult.new(list)
        }
    }
}
