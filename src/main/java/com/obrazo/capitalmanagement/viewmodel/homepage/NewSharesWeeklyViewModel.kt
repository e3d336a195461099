package com.obrazo.capitalmanagement.viewmodel.homepage

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.NewSharesBean

class NewSharesWeeklyViewModel(val apiInterface: ApiInterface): NetworkViewModel<List<NewSharesBean>>() {
    /**
     * This always passes cache = true, under a cache key kept apart from the "new_share" key in
     * NewSharesViewModel.
     */
    fun getList(isRefresh: Boolean = false) = request(
        cache = true,
        cacheKey = "new_share_weekly",
        isRefresh = isRefresh
    ) {
        apiInterface.getSubscribeNewSharesThisWeek()
    }
}
