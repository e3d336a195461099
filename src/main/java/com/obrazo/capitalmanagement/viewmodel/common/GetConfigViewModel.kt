/*
 * Fetches lists of ConfigBean under a root id, either by keyword search or by direct listing, and
 * each request goes through the inherited request helper as an ApiInterface call.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.ParentIdBody
import com.obrazo.capitalmanagement.network.body.SearchConfigBody
import com.obrazo.capitalmanagement.network.model.ConfigBean

class GetConfigViewModel(
    private val apiInterface: ApiInterface
) : NetworkViewModel<List<ConfigBean>>() {

    fun searchConfig(keyword: String, rootId: String) {
        request(function = {
            apiInterface.searchConfig(
                SearchConfigBody(
                    parentId = rootId, name = keyword
                )
            )
        })
    }

    fun getConfig(rootId: String, tag: String? = null, subModelType: String? = null) {
        request(function = {
            val theTag = tag ?: rootId
            apiInterface.getConfig(ParentIdBody(rootId, subModelType)).apply {
                if (this.isOk()) {
                    this.tag = theTag
                }
            }
        })
    }
}
