/*
 * Builds the filter options for merger-and-acquisition project lists by fetching two config trees
 * and wrapping them as one list. Both getConfig calls are started with async before either is
 * awaited, so they run concurrently inside the block given to request. The industry item always
 * comes before the province item in the result.
 */
package com.obrazo.capitalmanagement.viewmodel.m_and_a

import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.ParentIdBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.FilterItemModel
import kotlinx.coroutines.async

class MAndAProjectFilterDataViewModel(val apiInterface: ApiInterface) : NetworkViewModel<List<FilterItemModel>>() {

    fun getFilterData() {
        request {
            // Config parent ids: "056" industries, "100" provinces
            val resultIndustry = async { apiInterface.getConfig(ParentIdBody(ConfigRootId.INDUSTRY_MULTI_LEVEL)) }
            val resultProvince = async { apiInterface.getConfig(ParentIdBody(ConfigRootId.CITY)) }

            // The !! throws a NullPointerException out of the block when a response has null data,
            // so no partial filter list is built.
            val industryList: List<ConfigBean> = resultIndustry.await().data!!
            val industry = FilterItemModel(name = "所属行业", typeName = "MERGE_INDUSTRY", operator = "4", items = industryList)

            val provinceList: List<ConfigBean> = resultProvince.await().data!!
            val province = FilterItemModel(name = "所在省市", typeName = "MERGE_PROVINCE", operator = "4", items = provinceList)

            HttpResult.new(listOf(industry, province))
        }
    }
}
