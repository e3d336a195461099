/*
 * Holds the shapes of network data about published items. PublishedDetailsBean is a flat record
 * whose fields are grouped for ordinary items, purchase-request items and investment items,
 * followed by video and service-object details. Its nested CommonCardVo is a much larger card
 * record that adds company, fund, listing-price and chart data. ChartBean, nested in CommonCardVo,
 * is the element type of that card's four recent-year lists. Every field in the two outer classes
 * is a private constructor property with no accessor shown, so values only enter through the
 * constructors. No class here runs logic beyond Kotlin's generated members and one handwritten
 * toString.
 */
package com.obrazo.capitalmanagement.network.model

import java.io.Serializable

/**
 * As a data class, its equals, hashCode, toString and copy are generated from every
 * primary-constructor property, private ones included. Two beans compare equal only when all
 * fields match, so an item with the same id but a different videoPlayCount is unequal. Every field
 * is nullable, so any subset may be omitted, and the grouped comments describe only which item
 * kind normally fills them. Flags and amounts are mostly Strings (restructuring holds "1" or "0",
 * income is in 万元), so callers must compare against strings and parse before doing arithmetic.
 * objectType and fileType are the only Int codes, and videoDuration is a Double.
 */
data class PublishedDetailsBean(
    private val objectType: Int?,//对象类型：1、普通项目；2、求购项目；3、投资项目；4、信息员订单
    private val id: String?,//需求或者投资项目，普通项目为必传
    //普通项目
    private val careerTime: String?,//任职期间
    private val industry: String?,//行业名称
    private val userRequirements: String?,//需求说明
    //求购项目
    private val marketType: String?,//上市类型（1：新三板；2：主板；3：创业板）
    private val income: String?,//收入（万元）
    private val netProfit: String?,//净利润（万元）
    private val valuation: String?,//估值（亿元）
    private val expectIndustry: String?,//期望某行业表字段
    //投资项目
    private val restructuring: String?,//是否希望被重新包装（1：是，0：否）
    private val orderTakerCount: String?,//接单数字

    private val videoImageUrl:String?,//展示图片
    private val videoUrl:String?,//视频地址
    private val fileType:Int?,//1视频  2语音
    private val videoPlayCount:String?,//视频播放量
    private val videoDuration:Double?,//视频时长（秒）
    private val serviceObjectId:String?,//生意猫服务对象id ：其他用户的ID
    private val serviceObjectName:String?,//生意猫服务对象名称
){

    /**
     * A nested, not inner, class: it holds no reference to a PublishedDetailsBean and is built on
     * its own as PublishedDetailsBean.CommonCardVo. It is not a data class, so equals and hashCode
     * stay identity-based, and two cards with identical values are not equal. Callers must supply
     * companyId, gender, isBlocked, isCompanyAudit, isExpert, isIdentificationAudit, isMembership,
     * isPublic, objectType and videoDuration, because these are non-null, while every other field
     * may be null. The counters and the collect, focus, snap and blocked flags are declared var,
     * so code inside the class can reassign them after construction.
     */
    class CommonCardVo(
        private val attachmentKeys: String?,//项目说明附件key
        private val attachmentNames: List<String?>?,//项目说明附件名称
        private val attachmentSizes: List<String?>?,//项目说明附件大小
        private var attachmentUrls: List<String?>?,//项目说明附件展示地址
        private val careerTime: String?,//任职期间
        private var collectCount: String?,//收藏数量
        private var commentCount: String?,//评论数量
        private var answerCount: String?,//回复数量
        private val companyName: String?,//公司名称
        private val companyId: Int,//公司id
        private val createTime: String?,//创建时间
        private var fileType: Int?,//文件类型(1:语音 2:：视频)
        private val gender: Int,//性别：1男 2女 0未知
        private val headImage: String?,//头像地址
        private val id: String?,//项目id
        private var isBlocked: Int,//是否已屏蔽 1:已屏蔽  0:未屏蔽
        private var isCollect: Int?,//是否已收藏 1:已关注  0:未关注
        private val isCompanyAudit: Int,//是否企业认证 1:已认证 0:未认证
        private val isExpert: Int,//是否专家 1:是 0:否
        private var isFocused: Int?,//是否已关注 1:已关注  0:未关注
        private val isIdentificationAudit: Int,//是否身份证认证：1已认证 0未认证
        private val isMembership: Int,//是否会员 1:是 0:否
        private val isPublic: Int,//是否公开 1:公开 0:未公开
        private var isSnap: Int?,//是否已点赞 1:已点赞  0:未点赞
        private val objectType: Int,//对象类型（1：项目 2：订单 3:融资 ）
        private val modelType: String?,//项目类型
        private val positionName: String?,//职位名称
        private val realName: String?,//真实姓名
        private var snapCount: String?,//点赞数量
        private val target: String?,//项目隶属归集字段
        private val userId: String?,//用户id
        private val videoImageUrl: String?,//视频展示图片
        private val videoUrl: String?,//视频地址
        private val videoPlayCount: String?,//视频播放量
        private val viewCount: String?,//浏览量
        private val videoDuration: Double,//视频时长（秒）

        private val domain: String?,//领域ID字符拼接
        private val domainId: String?,//领域Id
        private val investPreferenceName: String?,//投资偏好
        private val investAmountName: String?,//投资规模
        private val investStageName: String?,//投资阶段
        private val serviceType: String?,//	服务需求id（1：普通项目,2：专家项目,3：大宗项目,4：基金项目,5：拟上市项目,6:：金富项目） 分类意义：1：数字帐号 2：专家项目，3：大宗融资，4：基金项目，5：上市项目，6：金富项目
        private val industry: String?,//所属行业id字符拼接
        private val professionalQualification: String?,//所需专业资质
        private val demandType: String?,//需求类型
        private val demandTypeId: String?,//需求类型ID
        private val investStage: String?,//所处阶段
        private val fundUsage: String?,//资金用途
        private val stockMarket: String?,//新三板
        private val stockMarketName: String?,//新三板名称
        private val increaseApproach: String?,//增资方式
        private val increaseApproachName: String?,//增资方式名称
        private val userRequirements: String?,//需求说明
        private val increaseCapital: String?,//增资金额（万元）
        private val increaseCapitalFormatted: String?,//增资金额（格式化后的数值）
        private val advantage: String?,//当前优势
        private val expectIndustry: String?,//期望相关产业
        private val income: String?,//收入（万元）
        private val marketType: String?,//上市类型（1：新三板；2：主板；3：创业板）
        private val mergerType: String?,//投资类型（撮合项目专用）
        private val netAssets: String?,//净资产（万元）
        private val netProfit: String?,//净利润（万元）
        private val propertyRightType: String?,//受让股权性质（1:国有股权 2:非国有股 3:混改国资 4:金融等机构非公开股权）
        private val restructuring: String?,//是否希望被重新包装（1：是，0：否）
        private val transactionMode: String?,//交易方式
        private val transferStockPercentage: String?,//转让股权占比（%）
        private val valuation: String?,//估值（亿元）
        private val profession: String?,//所属专业
        private val quoted: String?,//期望报价（万元）
        private val region: String?,//地区
        private val province: String?,//省份
        private val orderTakerCount: String?,//接单数字
        private val serviceObjectId: String?,//生意猫服务对象id
        private val serviceObjectName: String?,//生意猫服务对象名称
        private val isSystemCreated: Int?,//是否系统创建：0：否，1：是
        private val stockCode: String?,//股票代码
        private val companyAbbreviation: String?,//公司简称
        private val mail: String?,//邮箱
        private val backgroundColor: String?,//背景颜色（RGB）
        private val companyPhoneNumber: String?,//公司联系电话
        private val netAssetsFormatted: String?,//净资产格式化数字（1234.50）
        private val supportedStockCode: String?,//支持的股代码
        private val fundStatusName: String?,//基金状态名称
        private val fundStatusColor: String?,//基金状态颜色
        private val isStockCompany: Int?,//是否股权公司：0：否，1：是

        private val orientation: String?,// 公司定位
        private val majorInvestmentDirection: String?,//重大投资方向
        private val majorInvestmentDirectionNames: String?,//重大投资方向
        private val profitRatio: String?,//投资收益率
        private val product: String?,//重点投资产品方向
        private val productAttachments: CommonCardVo.ProductAttachment?,//重点投资产品方向详情
        private val companyGrowth: String?,//公司成长性说明
        private val riskItem: String?,//风险控制事项
        private val companyWebsite: String?,//公司网址
        private val growth: String?,//是否有较大成长性
        private val subscriberNature: String?,//申购方性质
        private val subscriberIntroduction: String?,//申购方简介
        private val expectedIpoAmount: String?,//除权前dei发行价格
        private val ipoApproach: String?,//退出方式 1新股申购 2股转挂牌 3收购股权
        private val noPriceDropped: String?,//上市以来是否未有跌破参资价格
        private val ipoStatusDate: String?,//退出时间状态 0月 1年 2不支持
        private val lastYearMonetaryCapital: String?,//上年末货币资金（万元）
        private val lastYearCashFlow: String?,//上年经营活动现金流量（万元）
        private val rightsChanged: String?,//除权前后变动
        private val ipoPrice: String?,//拟发行价格（元）
        private val latestPrice: String?,//最新价格（元）
        private val profitRank: String?,//收益排序
        private val expectedProfitRank: String?,//预计收益排序
        private val expectedProfitSize: String?,//预计注册人收益数：注册人数*每人额度
        private val expectedRatio: String?,// 预计倍数：收益分配额度 /流通股数
        private val currentRaisedRatio: String?,//当前申购中募集倍数：申购数/流通股数）
        private val expectedProfitRankChanged: Int?,// 预计收益排序较前一交易日变动
        private val recentIncomes: List<ChartBean?>?,//	 近三年年度收入数组
        private val recentNetProfits: List<ChartBean?>?,//	近三年年度净利润数组
        private val recentCashFlows: List<ChartBean?>?,//近三年年度现金流量数组
        private val recentMonetaryCapitals: List<ChartBean?>?,//近三年实际募资额数组
        private val recentIncomeTrend: Int?,//近三年收入趋势（0表示下降，1表示上升）
        private val recentNetProfitTrend: Int?,//近三年净利润趋势（0表示下降，1表示上升）
        private val recentCashFlowTrend: Int?,//近三年现金流量趋势（0表示下降，1表示上升）
        private val recentMonetaryCapitalTrend: Int?,//近三年实际募资额趋势（0表示下降，1表示上升）
        private val priceAnalysis: String?,//	当前价格分析
        private val priceTrend: Int?,//近价格趋势（显示计算后的差额）
        private val volAnalysis: String?,//	当前成交量分析
        private val volTrend: Int?,//近三个交易日最高成交量环比情况（显示计算后的差额
        private val companyImage: String?,//公司头像
        private val companyMail: String?,//公司邮箱
        private val ipoStatus: String?,//退出时间状态
        private val raisedCent: Double?,//参资放大比例
        private val lastIpoPrice: String?//参资价

    ) {
        // Handwritten because CommonCardVo is not a data class, so nothing generates this text.
        // Any constructor property added or removed must also be added to or removed from the
        // template by hand. Otherwise the printed form silently drops or lacks that field, and the
        // build still succeeds.
        override fun toString(): String {
            // Each template reads the field's current value at call time, so the var counters and
            // flags show any reassigned value. A null field prints as the word null. Lists print
            // in bracketed, comma-separated form, for example [a, b]. Elements of recentIncomes
            // and the other chart lists print with ChartBean's default Object-style text, because
            // ChartBean does not override toString.
            return "CommonCardVo(attachmentKeys=$attachmentKeys, attachmentNames=$attachmentNames, attachmentSizes=$attachmentSizes, attachmentUrls=$attachmentUrls, careerTime=$careerTime, collectCount=$collectCount, commentCount=$commentCount, answerCount=$answerCount, companyName=$companyName, companyId=$companyId, createTime=$createTime, fileType=$fileType, gender=$gender, headImage=$headImage, id=$id, isBlocked=$isBlocked, isCollect=$isCollect, isCompanyAudit=$isCompanyAudit, isExpert=$isExpert, isFocused=$isFocused, isIdentificationAudit=$isIdentificationAudit, isMembership=$isMembership, isPublic=$isPublic, isSnap=$isSnap, objectType=$objectType, modelType=$modelType, positionName=$positionName, realName=$realName, snapCount=$snapCount, target=$target, userId=$userId, videoImageUrl=$videoImageUrl, videoUrl=$videoUrl, videoPlayCount=$videoPlayCount, viewCount=$viewCount, videoDuration=$videoDuration, domain=$domain, domainId=$domainId, investPreferenceName=$investPreferenceName, investAmountName=$investAmountName, investStageName=$investStageName, serviceType=$serviceType, industry=$industry, professionalQualification=$professionalQualification, demandType=$demandType, demandTypeId=$demandTypeId, investStage=$investStage, fundUsage=$fundUsage, stockMarket=$stockMarket, stockMarketName=$stockMarketName, increaseApproach=$increaseApproach, increaseApproachName=$increaseApproachName, userRequirements=$userRequirements, increaseCapital=$increaseCapital, increaseCapitalFormatted=$increaseCapitalFormatted, advantage=$advantage, expectIndustry=$expectIndustry, income=$income, marketType=$marketType, mergerType=$mergerType, netAssets=$netAssets, netProfit=$netProfit, propertyRightType=$propertyRightType, restructuring=$restructuring, transactionMode=$transactionMode, transferStockPercentage=$transferStockPercentage, valuation=$valuation, profession=$profession, quoted=$quoted, region=$region, province=$province, orderTakerCount=$orderTakerCount, serviceObjectId=$serviceObjectId, serviceObjectName=$serviceObjectName, isSystemCreated=$isSystemCreated, stockCode=$stockCode, companyAbbreviation=$companyAbbreviation, mail=$mail, backgroundColor=$backgroundColor, companyPhoneNumber=$companyPhoneNumber, netAssetsFormatted=$netAssetsFormatted, supportedStockCode=$supportedStockCode, fundStatusName=$fundStatusName, fundStatusColor=$fundStatusColor, isStockCompany=$isStockCompany, orientation=$orientation, majorInvestmentDirection=$majorInvestmentDirection, majorInvestmentDirectionNames=$majorInvestmentDirectionNames, profitRatio=$profitRatio, product=$product, productAttachments=$productAttachments, companyGrowth=$companyGrowth, riskItem=$riskItem, companyWebsite=$companyWebsite, growth=$growth, subscriberNature=$subscriberNature, subscriberIntroduction=$subscriberIntroduction, expectedIpoAmount=$expectedIpoAmount, ipoApproach=$ipoApproach, noPriceDropped=$noPriceDropped, ipoStatusDate=$ipoStatusDate, lastYearMonetaryCapital=$lastYearMonetaryCapital, lastYearCashFlow=$lastYearCashFlow, rightsChanged=$rightsChanged, ipoPrice=$ipoPrice, latestPrice=$latestPrice, profitRank=$profitRank, expectedProfitRank=$expectedProfitRank, expectedProfitSize=$expectedProfitSize, expectedRatio=$expectedRatio, currentRaisedRatio=$currentRaisedRatio, expectedProfitRankChanged=$expectedProfitRankChanged, recentIncomes=$recentIncomes, recentNetProfits=$recentNetProfits, recentCashFlows=$recentCashFlows, recentMonetaryCapitals=$recentMonetaryCapitals, recentIncomeTrend=$recentIncomeTrend, recentNetProfitTrend=$recentNetProfitTrend, recentCashFlowTrend=$recentCashFlowTrend, recentMonetaryCapitalTrend=$recentMonetaryCapitalTrend, priceAnalysis=$priceAnalysis, priceTrend=$priceTrend, volAnalysis=$volAnalysis, volTrend=$volTrend, companyImage=$companyImage, companyMail=$companyMail, ipoStatus=$ipoStatus, raisedCent=$raisedCent, lastIpoPrice=$lastIpoPrice)"
        }

        // One chart point, pairing a label with its value, both non-null Strings exposed as public
        // read-only properties. Because both are required, any null has to be handled before
        // construction, although the lists holding these points may themselves contain null
        // entries. Being nested rather than inner, it can be created without a CommonCardVo
        // instance. As a plain class, it compares by identity, not by label and price.
        class ChartBean(val label: String, val price: String)
    }
}
