/*
 * Maps AI report type codes, all prefixed with ConfigRootId.AI_REPORT_TYPE "062", to display
 * names. A null or unknown id gives an empty string.
 */
package com.obrazo.capitalmanagement

object ReportType {
    val DUE_DILIGENCE = "062001"
    val COMPANY_VALUE_ANALYSIS = "062002"
    val M_AND_A = "062003"

    fun getName(id: String?): String {
        return when (id) {
            DUE_DILIGENCE -> "初步尽职调查报告"
            COMPANY_VALUE_ANALYSIS -> "价值分析报告"
            M_AND_A -> "并购报告"
            else -> ""
        }
    }
}
