/*
 * Maps program type ids, given as numeric strings, to display labels, icon resources and
 * descriptions. Each lookup takes a nullable id, and a null or unknown id gets a neutral result:
 * an empty string, or -1 for the icon.
 */
package com.obrazo.capitalmanagement

import kotlin.jvm.JvmStatic

object ProgramType {
    const val BP_PRODUCER = "2"//BP制作者
    const val BYLAWS_MAKER = "5"//公司章程制定者
    const val FINANCIAL_REPORT_REGULATOR = "17"//财务报告规范者
    const val EQUITY_PLANNER = "18"//股权激励计划制定者
    const val INTERNAL_CONTROL_DESIGNER = "19"//内部控制制定者
    const val LEGAL_RISK_ASSESSOR = "20"//法律风险评估者
    const val PRODUCT_PLANNING = "35"//产品策划
    const val PROJECT_FEASIBILITY_REPORT = "34"//项目可研报告
    /**
     * Labels for the longer names contain "\n" to split them over two lines, for example "18"
     * (EQUITY_PLANNER) gives "股权\n激励计划". BYLAWS_MAKER ("5") gives the one-line "公司章程".
     */
    @JvmStatic
    fun getName(id: String?): String {
        return when (id) {
            BP_PRODUCER -> "商业计划书"
            FINANCIAL_REPORT_REGULATOR -> "财务规范\n建议书"
            EQUITY_PLANNER -> "股权\n激励计划"
            INTERNAL_CONTROL_DESIGNER -> "内部控制\n管理手册"
            BYLAWS_MAKER -> "公司章程"
            LEGAL_RISK_ASSESSOR -> "法律风险\n诊断书"
            PRODUCT_PLANNING -> "资本运营\n企划书"
            PROJECT_FEASIBILITY_REPORT -> "项目\n可研报告"
            else -> ""
        }
    }
    /**
     * Only five ids have an icon. BYLAWS_MAKER, EQUITY_PLANNER and PROJECT_FEASIBILITY_REPORT fall
     * through to -1, which is not a resource id, so callers need to test for it before loading.
     */
    @JvmStatic
    fun getIcon(id: String?): Int {
        return when (id) {
            BP_PRODUCER -> R.mipmap.ic_custom_bp
            FINANCIAL_REPORT_REGULATOR -> R.mipmap.ic_standardize_accounting
            INTERNAL_CONTROL_DESIGNER -> R.mipmap.ic_design_internal_control
            LEGAL_RISK_ASSESSOR -> R.mipmap.ic_assess_transaction_risk
            PRODUCT_PLANNING -> R.mipmap.ic_capital_proposal
            else -> -1
        }
    }
    /**
     * Only BP_PRODUCER has a description; every other id gives an empty string. Without JvmStatic,
     * Java callers reach this through the object instance.
     */
    fun getDescription(id: String?): String {
        return when (id) {
            BP_PRODUCER -> "实现资本引进与增值的最佳载体"
            else -> ""
        }
    }
}
