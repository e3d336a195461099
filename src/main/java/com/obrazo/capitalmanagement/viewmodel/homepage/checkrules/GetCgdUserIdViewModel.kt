/*
 * Sends a caller-built GetCgdUserIdBody unchanged to the API through the inherited request helper,
 * whose result type is String.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage.checkrules

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetCgdUserIdBody

class GetCgdUserIdViewModel(val apiInterface: ApiInterface) : NetworkViewModel<String>() {
    fun getCgdUserId(body: GetCgdUserIdBody) {
        request {
            apiInterface.getCgdUserId(body)
        }
    }
}
