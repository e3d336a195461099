/*
 * Searches demands, services or courses by keyword and page, passing each ApiInterface call as the
 * named request argument of the inherited NetworkViewModel helper, typed for PublishedVideoBean
 * lists.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.SearchVideoBody
import com.obrazo.capitalmanagement.network.model.PublishedVideoBean
import com.obrazo.checkrules.network.NetworkViewModel

class SearchVideoViewModel(
    private val apiInterface: ApiInterface,
) : NetworkViewModel<List<PublishedVideoBean>>() {

    /**
     * Returns Unit, and keyword and page index go into SearchVideoBody unchanged, with a fixed 20.
     */
    fun searchDemand(keyword: String, pageIndex: Int) {
        request(request = { apiInterface.searchDemand(SearchVideoBody(keyword, pageIndex, 20)) })
    }

    fun searchService(keyword: String, pageIndex: Int) {
        request(request = { apiInterface.searchService(SearchVideoBody(keyword, pageIndex, 20)) })
    }

    fun searchCourse(keyword: String, pageIndex: Int) {
        request(request = { apiInterface.searchCourse(SearchVideoBody(keyword, pageIndex, 20)) })
    }

}
