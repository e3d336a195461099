/*
 * Serves NewSharesBean lists in one of two ways: as a paged ranking ordered by sortAsc, or as
 * paged keyword search results. Both calls go through the inherited request helper and share one
 * result type.
 */
package com.obrazo.capitalmanagement.viewmodel.featured

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetRankingListBody
import com.obrazo.capitalmanagement.network.body.SearchBody
import com.obrazo.capitalmanagement.network.model.NewSharesBean

class RankingListViewModel(
    val apiInterface: ApiInterface
) : NetworkViewModel<List<NewSharesBean>>() {

    fun getRankingList(sortAsc: Int, pageIndex: Int) {
        request {
            apiInterface.getRankingList(GetRankingListBody(sortAsc, pageIndex))
        }
    }

    fun search(keyword: String, pageIndex: Int) {
        request {
            // Search pages are always requested with a page size of 20.
            apiInterface.searchRankingList(SearchBody(keyword, pageIndex, 20))
        }
    }
}
