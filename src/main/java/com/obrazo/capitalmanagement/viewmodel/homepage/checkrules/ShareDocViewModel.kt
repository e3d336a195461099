/*
 * Fetches share data for one document, typed String, through the inherited request helper.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage.checkrules

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.FileIdBody

class ShareDocViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<String>() {
    fun getShareData(fileId: String?) {
        // A null id returns at once, so no request is sent for it.
        if (fileId == null) return
        request {
            apiInterface.getShareData(FileIdBody(fileId))
        }
    }
}
