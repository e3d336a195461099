package com.obrazo.capitalmanagement.viewmodel.m_and_a

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.ParentIdBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.FilterItemModel
import kotlinx.coroutines.async

class MAndAProjectFilterDataViewModel(val apiInterface: ApiInterface) : NetworkViewModel<List<FilterItemModel>>() {

    fun getFilterData() {
        // Both requests are started before either is awaited, so the industry and province lookups
        // run concurrently.
        request {
            // Config parent ids: "056" industries, "100" provinces
            val resultIndustry = async { apiInterface.getConfig(ParentIdBody("056")) }
            val resultProvince = async { apiInterface.getConfig(ParentIdBody("100")) }

            // A null data throws here, ending the block before HttpResult.new, so no partial
            // filter list is emitted.
            val industryList: List<ConfigBean> = resultIndustry.await().data!!
            val industry = FilterItemModel(title = "所属行业", tipName = "MERGE_INDUSTRY", tabId = "4", tabList = industryList)

            val provinceList: List<ConfigBean> = resultProvince.await().data!!
            val province = FilterItemModel(title = "所在省市", tipName = "MERGE_PROVINCE", tabId = "4", tabList = provinceList)

            // List order is industry first, then province.
            HttpResult.new(listOf(industry, province))
        }
    }
}
