/*
 * Fetches the personalised recommendation state inside the inherited request block; this view
 * model's result type is Int.
 */
package com.obrazo.capitalmanagement.viewmodel.setting

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel

/**
 * 获取个性化推荐状态
 */
class GetPersonaliseRecommendStateViewModel(val apiInterface: ApiInterface) : NetworkViewModel<Int>() {
    fun getState() {
        request {
            apiInterface.getPersonaliseRecommendState()
        }
    }
}
