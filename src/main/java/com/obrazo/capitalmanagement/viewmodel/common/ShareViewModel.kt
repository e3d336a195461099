/*
 * Requests a share URL for the given body by passing the ApiInterface call to the inherited
 * request helper, whose result type is ShareDataBean.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetShareUrlBody
import com.obrazo.capitalmanagement.network.model.ShareDataBean

class ShareViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<ShareDataBean>() {
    fun getShareUrl(body: GetShareUrlBody) = request {
        apiInterface.getShareUrl(body)
    }
}
