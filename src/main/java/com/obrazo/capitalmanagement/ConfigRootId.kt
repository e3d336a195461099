/*
 * Holds three-character root codes, one for each configuration category, such as company, school,
 * city, company target, report type and identity. Several six-digit codes defined elsewhere start
 * with one of these roots. CompanyTargetType values begin with COMPANY_TARGET "020", IdentityType
 * values begin with IDENTITY_TYPE "005", and ReportType values begin with AI_REPORT_TYPE "062".
 * All values are compile-time string constants, and the leading zeros are part of each code.
 */
package com.obrazo.capitalmanagement

object ConfigRootId {
    /**
     * COMPANY, SCHOOL and CITY sit outside the zero-led range the other roots use; every root in
     * this object is a distinct string.
     */
    const val COMPANY = "901"
    const val SCHOOL = "900"
    const val CITY = "100"
    /**
     * 企业目标
     */
    const val COMPANY_TARGET = "020"
    /**
     * 上市类型
     */
    const val LISTED_TYPE = "022"
    /**
     * 收入范围
     */
    const val INCOME_RANGE = "023"
    /**
     * 净利润范围
     */
    const val NET_INCOME_RANGE = "024"
    /**
     * 重组类型
     */
    const val RESTRUCTURING_TYPE = "025"
    /**
     * 估值区间
     */
    const val VALUATION_RANGE = "026"
    /**
     * 融资轮次
     */
    const val FINANCING_ROUND = "027"
    /**
     * 上市公司
     */
    const val LISTED_COMPANY = "040"
    /**
     * 上市公司类型
     */
    const val LISTED_COMPANY_TYPE = "046"
    /**
     * 专业服务类型
     */
    const val SERVICE_TARGET = "043"
    /**
     * 上市公司 专业服务类型
     */
    const val PROFESSIONAL_SERVICE_TYPE_4_IPO = "042"
    /**
     * 公司投资方向
     */
    const val COMPANY_INVESTMENT_DIRECTION = "051"
    /**
     * 能够提供的专业服务分类
     */
    const val PROFESSIONAL_SERVICE_TYPE = "019"
    /**
     * 重组
     */
    const val RESTRUCTURING = "037"
    /**
     * 融资方式
     */
    const val FINANCING_WAYS = "047"
    /**
     * 并购类型(标的方)
     */
    const val M_AND_A_TYPE1 = "057"
    /**
     * 并购类型(收购方)
     */
    const val M_AND_A_TYPE2 = "058"
    /**
     * 并购类型(资本方)
     */
    const val M_AND_A_TYPE3 = "059"
    /**
     * 并购类型(中介机构)
     */
    const val M_AND_A_TYPE4 = "060"
    /**
     * 重组类型(标的方)
     */
    const val REORGANIZATION = "038"
    /**
     * 单项投资
     */
    const val SINGLE_INVESTMENT = "018"
    /**
     * 投资方向
     */
    const val INVESTMENT_DIRECTION = "052"
    /**
     * 投资轮次
     */
    const val INVESTMENT_ROUND = "017"
    /**
     * 专业领域
     */
    const val PROFESSIONAL_FIELD = "016"
    /**
     * 产业（多级）
     */
    const val INDUSTRY_MULTI_LEVEL = "056"
    /**
     * 项目进展
     */
    const val PROJECT_PROGRESS = "049"
    /**
     * The declarations are not in numeric order, so a new root has to be checked against every
     * existing value for a clash. The AI report roots below run from "062" to "066".
     */
    const val SUBSCRIBER_NATURE = "050"

    /**
     *AI 报告类型
     */
    const val AI_REPORT_TYPE = "062"

    /**
     *已有报告再次生成类型 -- 初次尽调调查报告 AI
     */
    const val AI_REPORT_REGENERATE_TYPE_1 = "063"

    /**
     *已有报告再次生成类型 -- 企业价值分析报告 AI
     */
    const val AI_REPORT_REGENERATE_TYPE_2 = "064"

    /**
     *AI 报告评论
     */
    const val AI_REPORT_FEED_BACK_TYPE = "065"

    /**
     *并购尽调报告 AI
     */
    const val AI_REPORT_REGENERATE_TYPE_3 = "066"

    /**
     *学历
     */
    const val EDUCATION = "007"

    /**
     *职称
     */
    const val JOB_TITLE = "008"

    /**
     * 岗位
     */
    const val POSITION = "006"

    /**
     * 身份
     */
    const val IDENTITY_TYPE = "005"

    /**
     * 行业
     */
    const val INDUSTRY = "009"
    /**
     * 业务领域
     */
    const val BUSINESS_AREA = "041"

    /**
     * 需求模块：专业资质（又称执业资格）
     */
    const val PROFESSIONAL_QUALIFICATION= "010"
    /**
     * 机构服务
     */
    const val MECHANISM_SERVICE = "011"
}
