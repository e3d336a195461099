/*
 * Requests customer service details for an integer service type through the inherited request
 * helper and marks each response with that type.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.CustomServiceTypeBody
import com.obrazo.capitalmanagement.network.model.CustomServiceBean

/**
 * 获取客服信息
 */
class GetCustomServiceViewModel(
    val apiInterface: ApiInterface
) : NetworkViewModel<CustomServiceBean>() {

    /**
     * 请求客服信息
     * @param customServiceType 需要哪方的客服
     * @param targetType 默认为空
     */
    fun getCustomService(customServiceType: Int, targetType: String? = null) {
        request {
            apiInterface.getCustomService(CustomServiceTypeBody(customServiceType, targetType)).apply {
                // The tag is set whatever the response status, as the decimal text of the type, so
                // type 2 gives tag "2".
                tag = customServiceType.toString()
            }
        }
    }
}
