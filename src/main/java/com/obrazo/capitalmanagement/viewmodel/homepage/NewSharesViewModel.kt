/*
 * Loads lists of NewSharesBean through the inherited request helper, with each method building a
 * request body and passing it to one ApiInterface endpoint. Only getList passes cache options.
 * getListById and search use request's defaults and put a fixed 20 after the page index.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetNewSharesBody
import com.obrazo.capitalmanagement.network.body.IdPagingBody
import com.obrazo.capitalmanagement.network.body.SearchBody
import com.obrazo.capitalmanagement.network.model.NewSharesBean

class NewSharesViewModel(val apiInterface: ApiInterface): NetworkViewModel<List<NewSharesBean>>() {
    /**
     * cache is true only when the body asks for a page size of 3. Every body shares the
     * "new_share" cache key, whatever its query.
     */
    fun getList(
        body: GetNewSharesBody,
        isRefresh: Boolean = false
    ) = request(
        cache = body.pageSize == 3,
        cacheKey = "new_share",
        isRefresh = isRefresh
    ) {
        // The body reaches the endpoint as given, so its pageSize shapes the query and also
        // decides caching above.
        apiInterface.getSubscribeNewShares(body)
    }

    fun getListById(id: String, pageIndex: Int) = request {
        val body = IdPagingBody(id, pageIndex, 20)
        apiInterface.getSubscribeNewSharesByUd(body)
    }

    fun search(text: String, pageIndex: Int) = request {
        val body = SearchBody(text, pageIndex, 20)
        apiInterface.searchSubscribeNewShares(body)
    }
}
