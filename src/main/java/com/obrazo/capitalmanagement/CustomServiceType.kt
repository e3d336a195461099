package com.obrazo.capitalmanagement

/**
 * Int codes listed out of numeric order; 11–14, 33–35 and 39 are unused. Nothing stops two names
 * sharing a value, so check before adding one.
 */
object CustomServiceType {
    const val DEFAULT = 1//默认客服
    const val CUSTOM_BP = 2//定制BP
    const val EXHIBITION_PROJECT = 3//展演我的项目
    const val APPLY_INVITE = 4//申请邀请书
    const val BYLAWS = 5//制定公司章程
    const val SUPERVISION = 6//资本项目监管
    const val EXPERT_LIB = 7//专家库
    const val OPERATION_PLAN = 9//运营计划
    const val COMPANY_TARGET = 10//服务目标 - 企业目标
    const val SIGNED_EXPERT = 30//服务目标 - 签约专家

    /**
     * 99 is far above the highest other code, 46.
     */
    const val ACTIVE_AREA = 99//活动专区

    const val APPLY_SIGN = 26 //常用服务 -申请签约

    const val APPLY_PROJECT_REVIEW = 8 //申请项目复盘
    const val STANDARDIZE_ACCOUNTING = 17 //财务报告规范及审计
    const val CAPITAL_PLAN = 18 //股权激励计划
    const val DESIGN_INTERNAL_CONTROL = 19 //内部控制管理手册
    const val ASSES_TRANSACTION_RISK = 20 //法律风险诊断
    const val PROJECT_REVIEW = 22 //项目复盘
    const val PUBLISH_AD = 21 //资本案例
    const val REFERRALS_CAPITAL = 23 //合投
    const val OFFLINE_GUIDANCE = 24 //线下融资指导
    const val SERVICE_ORDERS = 25 //服务订单
    const val PUBLISHED_AUDIT = 15 //发布审核
    const val REPORT_APPEAL = 16//举报申诉
    const val INVESTMENT_CIRCLE = 28 //投资圈
    const val SERVICE_HALL = 29 //服务大厅
    const val REFERRALS_EXPERT = 31 //推荐专家
    const val PROGRAME_PERSEN = 32 //定制方案
    const val DELIVER_BP = 36 //交付BP
    const val PUBLISH_PROJECT = 37 //发布项目
    const val HELP_FIND_CAPITAL = 38 //助力寻资

    const val WRITING_GUIDANCE = 40 //BP文案撰写指导
    const val INVESTMENT = 41 //对接投资
    const val  TRAINING_FINANCE = 42 //融资培训指导
    const val RESTRUCTURING = 43 //对接重组
    const val LISTED = 44 //对接上市
    const val TRANSFER = 45 //资产变现
    const val OFFLINE_PROJECT_GUIDANCE = 27 //投资者路演培训指导
    const val DUE_DILIGENCE  = 46 //专业尽调
}
