/*
 * Assigns integer codes to the kinds of content and pages the app handles, and turns a code back
 * into a Chinese display name. Both lookup functions hold the same table, so a new type that needs
 * a name has to be added to both when blocks. All codes are distinct, so each code matches at most
 * one branch.
 */
package com.obrazo.capitalmanagement

import kotlin.jvm.JvmStatic

object ObjectType {
    const val CAPITAL = 2 //资本
    const val SERVICE = 3//专业服务
    const val VIEWPOINT = 4//观点
    const val QUESTION = 5//问题
    const val EXHIBITION = 6 //展演
    const val ANSWER = 9 //回答
    const val COMMENT = 10 //评论
    const val THUMB_UP = 12 //点赞
    const val INVITE = 13 //邀请
    const val FANS = 14 //粉丝数
    const val DYNAMIC = 16 //资本动态
    const val VIDEO = 17 //产品展示
    const val TAKE_ORDERS = 18 //订单
    const val PLAN = 19 //方案
    const val VISION = 21 //资本案例
    const val COMMUNICATE = 22 //合投
    const val DISCUSS = 23 //交流
    const val COMPANY = 24 //上市公司
    const val DEMAND = 25    //选投
    const val INVESTMENT_INSTITUTIONS = 26 //投资机构
    const val MANDA_PROJECT = 27//并购项目
    const val AI_REPORT = 28 //尽调AI
    const val BUSINESS = 29
    const val USER = 8 //个人主页
    /**
     * HEADER and CARD lie far outside the range 2 to 29 that the content types use, and neither
     * one has a name in the lookups below.
     */
    const val HEADER = -1111111
    const val CARD = 9999 //名片


    /**
     * Finds the display name by matching the code in a when. For example, 21 (VISION) gives
     * "资本案例". INVITE, FANS, THUMB_UP, AI_REPORT, HEADER, CARD and any unknown code all give an
     * empty string. JvmStatic makes this a static method for Java callers.
     */
    @JvmStatic
    fun getSharedName(type: Int): String {
        return when (type) {
            EXHIBITION -> "展演"
            CAPITAL -> "资本"
            VIEWPOINT -> "观点"
            QUESTION -> "问题"
            SERVICE -> "专业服务"
            ANSWER -> "回答"
            COMMENT -> "评论"
            USER -> "个人主页"
            DYNAMIC -> "资本动态"
            VISION -> "资本案例"
            COMMUNICATE -> "合投"
            DEMAND -> "选投"
            PLAN -> "方案"
            TAKE_ORDERS -> "定制方案"
            COMPANY -> "上市公司"
            DISCUSS -> "交流"
            VIDEO -> "产品展示"
            else -> ""
        }
    }

    /**
     * Returns the same names as getSharedName for every code; for example, TAKE_ORDERS (18) yields
     * "定制方案" in both.
     */
    @JvmStatic
    fun getName(type: Int): String {
        return when (type) {
            EXHIBITION -> "展演"
            CAPITAL -> "资本"
            VIEWPOINT -> "观点"
            QUESTION -> "问题"
            SERVICE -> "专业服务"
            ANSWER -> "回答"
            COMMENT -> "评论"
            USER -> "个人主页"
            DYNAMIC -> "资本动态"
            VISION -> "资本案例"
            COMMUNICATE -> "合投"
            DEMAND -> "选投"
            PLAN -> "方案"
            TAKE_ORDERS -> "定制方案"
            COMPANY -> "上市公司"
            DISCUSS -> "交流"
            VIDEO -> "产品展示"
            else -> ""
        }
    }
}
