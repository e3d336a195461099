/*
 * Fetches one page of AI reports by running the API call inside the inherited request block, whose
 * result is typed as a list of AiReportBean.
 */
package com.obrazo.capitalmanagement.viewmodel.ai

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.AiReportBean
import com.obrazo.capitalmanagement.network.model.ReportTypeBody

class AiReportHistoryViewModel(val apiInterface: ApiInterface) : NetworkViewModel<List<AiReportBean>>() {

    fun getList(pageIndex: Int, reportType: String? = null) {
        request {
            // Page size is fixed at 20, and a null reportType goes into the body unchanged.
            apiInterface.getMyAiReportList(ReportTypeBody(reportType, pageIndex, 20))
        }
    }

}
