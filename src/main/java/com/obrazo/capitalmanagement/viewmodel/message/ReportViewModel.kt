/*
 * Sends a caller-built ReportBody to the server through the inherited request block; the result
 * type is Any.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.ReportBody

class ReportViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun report(reportBody: ReportBody){
        request {
            apiInterface.report(reportBody)
        }
    }

}
