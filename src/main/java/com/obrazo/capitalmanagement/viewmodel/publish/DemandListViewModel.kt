/*
 * Loads published demands as lists of UserPublishedBean in two ways, always 20 items per page:
 * recommended items narrowed by filter beans, or items for one category type with a sort type.
 * Both go through the inherited request block, and only the category list passes cache and refresh
 * options to it.
 */
package com.obrazo.capitalmanagement.viewmodel.publish

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.CategoryPagingBody
import com.obrazo.capitalmanagement.network.body.CommonFilterBean
import com.obrazo.capitalmanagement.network.body.RecommendDemandBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

class DemandListViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<List<UserPublishedBean>>() {


    fun getRecommendList(pageIndex: Int, filters: Array<CommonFilterBean>){
        request {
            // The leading 1 and the page size of 20 are fixed, so only the page index and the
            // filters vary between calls.
            apiInterface.getDemandRecommendList(RecommendDemandBody(1,pageIndex,20, filters))
        }
    }

    /**
     * Only page 1 is cached, under one key per typeId; isRefresh is passed on unchanged.
     */
    fun getListByType(typeId: String, pageIndex: Int,sortType: Int, isRefresh: Boolean) {
        request(
            cache = pageIndex == 1,
            cacheKey = "demand_list_$typeId",
            isRefresh = isRefresh
        ) {
            val result =
                apiInterface.getDemandListByType(CategoryPagingBody(typeId, sortType, pageIndex, 20))
            // The requested index is written onto the returned result before it becomes the
            // lambda's value, so a page-3 call yields a result with pageIndex 3.
            result.pageIndex = pageIndex
            result
        }
    }
}
