/*
 * Works out whether the current user has any controllers and exposes only that yes-or-no answer,
 * cached under one fixed key.
 */
package com.obrazo.capitalmanagement.viewmodel.publish

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.model.FeaturedCompanyStatusBean

class FeaturedCompanyStatusViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<FeaturedCompanyStatusBean>() {

    fun getStatus(isRefresh: Boolean = false) {
        request(
            cache = true,
            cacheKey = "featured_company_status",
            isRefresh = isRefresh
        ) {
            // Arguments are page index, page size and sort type, so this asks for page 1 with one
            // item and sort type 8.
            val result = apiInterface.getMyControllers(PagingBody(1, 1, 8))
            // Data that is null or not a list gives false, and a list with one entry gives true.
            HttpResult.new(FeaturedCompanyStatusBean((result.data as? List<*>)?.isNotEmpty() == true))
        }
    }

}
