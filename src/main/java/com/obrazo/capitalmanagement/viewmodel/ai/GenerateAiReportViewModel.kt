/*
 * Generates AI reports through the single generateReport endpoint, and each overload runs inside
 * the inherited request block and yields an AiReportBean. The overloads differ only in how the
 * GenerateReportBody is built: from a type and an optional company id, from a ready-made body, or
 * for an unlisted company by name and merge id.
 */
package com.obrazo.capitalmanagement.viewmodel.ai

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GenerateReportBody
import com.obrazo.capitalmanagement.network.model.AiReportBean

class GenerateAiReportViewModel(val apiInterface: ApiInterface) : NetworkViewModel<AiReportBean>() {

    fun generateAiReport(reportType: String, companyId: Int?) {
        request {
            apiInterface.generateReport(
                GenerateReportBody(
                    reportType,
                    companyId
                )
            )
        }
    }

    fun generateAiReport(body: GenerateReportBody) {
        request {
            apiInterface.generateReport(body)
        }
    }

    fun generateUnlistedCompanyReport(reportType: String, companyName: String, mergeId: String) {
        request {
            apiInterface.generateReport(
                GenerateReportBody(
                    reportType = reportType,
                    companyName = companyName,
                    mergeId = mergeId
                )
            )
        }
    }
}
