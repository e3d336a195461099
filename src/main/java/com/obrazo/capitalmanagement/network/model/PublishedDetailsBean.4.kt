/*
 * Holds the details of one published item as plain immutable data, with no logic beyond what
 * Kotlin generates for data classes. The outer class carries nullable summary fields taken
 * straight from its constructor. A richer card object is attached afterwards through a
 * late-initialized property. That card nests two small types: chart points for recent financial
 * figures, and a product attachment wrapping a single URL.
 */
package com.obrazo.capitalmanagement.network.model

import java.io.Serializable

/**
 * Every constructor property is nullable and has no default, so all of them must be passed, even
 * as null. Only these constructor properties take part in the generated equals, hashCode, copy and
 * toString. The card below is left out, so two instances with different cards still compare equal.
 */
data class PublishedDetailsBean(
    val serviceType: String?,
    val objectType: Int?,
    val id: String?,
    val domain: String?,
    val domainId: String?,
    val investPreferenceName: String?,
    val investAmountName: String?,
    val investStageName: String?,
    val careerTime: String?,
    val industry: String?,
    val professionalQualification: String?,
    val userRequirements: String?,
    val marketType: String?,
    val income: String?,
    val netProfit: String?,
    val valuation: String?,
    val expectIndustry: String?,
    val restructuring: String?,
    val orderTakerCount: String?,
    val videoImageUrl: String?,
    val videoUrl: String?,
    val fileType: Int?,
    val videoPlayCount: String?,
    val videoDuration: Double?,
    val serviceObjectId: String?,
    val serviceObjectName: String?

    ) {

    /**
     * Lateinit with no initializer, so it must be assigned before it is read. Reading it first
     * throws UninitializedPropertyAccessException. It is a var, so copy() does not carry it over,
     * and a copied bean needs its card assigned again.
     */
    lateinit var commonCardVo: CommonCardVo

    /**
     * Every parameter has a default, so an instance can be built with no arguments. Its numeric
     * flags then start at 0 or null, and videoDuration starts at 0.0. Most fields are private,
     * which means outside code can only read the public ones. Those include the counters and flags
     * kept as var: commentCount, answerCount, snapCount, isCollect, isFocused, isSnap, isBlocked
     * and fileType. Changing any of these changes hashCode, so an instance held in a hash-based
     * set or map should not be mutated while stored there.
     */
    data class CommonCardVo(

        private val attachmentKeys: String? = null,

        private val attachmentNames: List<String>? = null,

        private val attachmentSizes: List<String>? = null,

        private var attachmentUrls: List<String>? = null,

        private val careerTime: String? = null,

        private var collectCount: String? = null,

        var commentCount: String? = null,

        var answerCount: String? = null,

        private val companyName: String? = null,

        private val companyId: Int = 0,

        private val createTime: String? = null,

        var fileType: Int? = null,

        private val gender: Int = 0,

        private val headImage: String? = null,

        private val id: String? = null,

        var isBlocked: Int = 0,

        var isCollect: Int? = null,

        private val isCompanyAudit: Int = 0,

        private val isExpert: Int = 0,

        var isFocused:Int ?= null,

        private val isIdentificationAudit: Int = 0,

        private val isMembership: Int = 0,

        private val isPublic: Int = 0,

        var isSnap: Int? = null,

        private val objectType: Int = 0,

        private val modelType: String? = null,

        private val positionName: String? = null,

        private val realName: String? = null,

        var snapCount: String? = null,

        private val target: String? = null,

        private val userId: String? = null,

        private val videoImageUrl: String? = null,

        private val videoUrl: String? = null,

        private val videoPlayCount: String? = null,

        private val viewCount: String? = null,

        private val videoDuration: Double = 0.0,

        //领域
        private val domain: String? = null,

        private val domainId: String? = null,

        private val investPreferenceName: String? = null,

        private val investAmountName: String? = null,

        private val investStageName: String? = null,

        /**
         * 服务类型
         */
        private val serviceType: String? = null,

        /**
         * 所属行业
         */
        private val industry: String? = null,

        /**
         * 执业资质
         */
        private val professionalQualification: String? = null,

        /**
         *投资需求
         */
        private val demandType: String? = null,

        /**
         * 需求投资类型
         */
        private val demandTypeId: String? = null,

        /**
         * 投资阶段
         */
        private val investStage: String? = null,

        /**
         * 资金用途
         */
        private val fundUsage: String? = null,

        private val stockMarket: String? = null,

        private val stockMarketName: String? = null,

        private val increaseApproach: String? = null,

        private val increaseApproachName: String? = null,

        /**
         * 用户自己的需求描述
         */
        private val userRequirements: String? = null,

        /**
         * 预计募资规模
         */
        private val increaseCapital: String? = null,

        private val increaseCapitalFormatted: String? = null,

        /**
         * 项目优势
         */
        private val advantage: String? = null,

        private val expectIndustry: String? = null,

        /**
         * 拟受让股权对应年化收益
         */
        private val income: String? = null,

        private val marketType: String? = null,

        private val mergerType: String? = null,

        private val  netAssets: String? = null,

        private val netProfit: String? = null,

        /**
         * 1 国有  2 民营  3 外资  4 其他
         */
        private val propertyRightType: String? = null,

        private val restructuring: String? = null,

        /**
         * 	1 现金收购 2 资产收购 3 股权收购 4 混合收购
         */
        private val transactionMode: String? = null,

        /**
         * 拟受让股权占比
         */
        private val transferStockPercentage: String? = null,

        /**
         * 拟受让股权预估市值
         */
        private val valuation: String? = null,

        /**
         * 所属行业
         */
        private val profession: String? = null,

        /**
         * 是否在新三板挂牌
         */
        private val quoted: String? = null,

        /**
         * 所在地区
         */
        private val region: String? = null,

        val province: String? = null,
        val orderTakerCount: String? = null,
        val serviceObjectId: String? = null,
        val serviceObjectName: String? = null,
        val isSystemCreated: Int? = null,
        val stockCode: String? = null,
        val companyAbbreviation: String? = null,
        val mail: String? = null,
        val backgroundColor: String? = null,
        val companyPhoneNumber: String? = null,

        val netAssetsFormatted: String? = null,

        val supportedStockCode: String? = null,

        val fundStatusName: String? = null,
        val fundStatusColor: String? = null,

        /**
         * 是否为上市公司子公司：0 否，1 是
         */
        val isStockCompany: Int? = null,
        val orientation: String? = null,
        val majorInvestmentDirection: String? = null,
        val majorInvestmentDirectionNames: String? = null,
        val profitRatio: String? = null,
        val product: String? = null,
        val productAttachments: ProductAttachment? = null,
        val companyGrowth: String? = null,
        val riskItem: String? = null,
        val companyWebsite: String? = null,
        val growth: String? = null,
        val subscriberNature: String? = null,
        val subscriberIntroduction: String? = null,
        val expectedIpoAmount: String? = null,
        val ipoApproach: String? = null,
        val noPriceDropped: String? = null,
        val ipoStatusDate: String? = null,
        val lastYearMonetaryCapital: String? = null,
        val lastYearCashFlow: String? = null,
        val rightsChanged: String? = null,
        val ipoPrice: String? = null,//每股发行价(元)
        val latestPrice: String? = null,//最新价格(元)
        val profitRank: String? = null,
        val expectedProfitRank: String? = null,
        val expectedProfitSize: String? = null,
        val expectedRatio: String? = null,
        val currentRaisedRatio: String? = null,
        val expectedProfitRankChanged: Int? = null,
        val recentIncomes: List<ChartBean>? = null,
        val recentNetProfits: List<ChartBean>? = null,
        val recentCashFlows: List<ChartBean>? = null,
        val recentMonetaryCapitals: List<ChartBean>? = null,
        val recentIncomeTrend: Int? = null,
        val recentNetProfitTrend: Int? = null,
        val recentCashFlowTrend: Int? = null,
        val recentMonetaryCapitalTrend: Int? = null,
        val priceAnalysis: String? = null,
        val priceTrend: Int? = null,
        val volAnalysis: String? = null,
        val volTrend: Int? = null,
        val companyImage: String? = null,
        val companyMail: String? = null,
        val ipoStatus: String? = null,
        val raisedCent: Double? = null,
        val lastIpoPrice: String? = null//上市前最后一轮价格(元)
    ) {

        // One chart point. Both label and price are non-null strings with no defaults, so each
        // point must supply both. The recent income, net profit, cash flow and monetary capital
        // lists are built from these points.
        data class ChartBean(

            val label: String,
            val price: String
        )

        // A plain class rather than a data class, so equality is by identity and two attachments
        // with the same url are not equal. That difference also reaches the card's generated
        // equals through productAttachments. It implements Serializable, but the enclosing card
        // does not.
        class ProductAttachment(val url: String) : Serializable

        // Declared in the class body rather than the constructor, so copy, equals, hashCode and
        // toString all ignore it. A copied card starts with this value back at null.
        var contactUserId: String? = null

    }
}
