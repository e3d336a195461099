/*
 * Wraps an integer state in SetPersonaliseRecommendStateBody and sends it inside the inherited
 * request block; it is the same Int type that GetPersonaliseRecommendStateViewModel reads back.
 */
package com.obrazo.capitalmanagement.viewmodel.setting

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.SetPersonaliseRecommendStateBody

/**
 * 设置个性化推荐状态
 */
class SetPersonaliseRecommendStateViewModel(val apiInterface: ApiInterface) : NetworkViewModel<Any>() {
    fun setState(state: Int) {
        request {
            val body = SetPersonaliseRecommendStateBody(state)
            apiInterface.setPersonaliseRecommendState(body)
        }
    }
}
