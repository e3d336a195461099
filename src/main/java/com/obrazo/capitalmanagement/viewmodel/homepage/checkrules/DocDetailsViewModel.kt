/*
 * Requests one document's details by wrapping its file id in a FileIdBody and handing the API call
 * to the inherited request helper, typed to DocumentBean.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage.checkrules

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.FileIdBody
import com.obrazo.capitalmanagement.network.model.DocumentBean

class DocDetailsViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<DocumentBean>() {
    fun getDocDetails(fileId: String) {
        request {
            apiInterface.getDocDetails(FileIdBody(fileId))
        }
    }
}
