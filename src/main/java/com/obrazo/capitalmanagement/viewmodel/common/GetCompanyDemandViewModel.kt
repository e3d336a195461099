/*
 * Fetches the config entries for a company demand type through request and tags each successful
 * result so it can be matched to its query.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.DemandTypeBody
import com.obrazo.capitalmanagement.network.model.ConfigBean

class GetCompanyDemandViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<List<ConfigBean>>() {

    fun getDemand(demandType: String, mergerType: Int? = null, restructuringType: String? = null, tag: String? = null) {
        request {
            // With no explicit tag, the demand type itself becomes the tag.
            val tag2 = tag ?: demandType
            kotlin.run {
                val result = apiInterface.getCompanyDemandList(DemandTypeBody(demandType, mergerType, restructuringType))
                // Only a result whose isOk() is true gets the tag; a failed result is returned
                // untagged.
                if (result.isOk()) {
                    result.tag = tag2
                }
                result
            }
        }
    }

}
