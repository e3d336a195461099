package com.obrazo.capitalmanagement.network.model

/**
 * Only entityType, entityId, phone and updateTime must be given; every other field defaults to
 * null and can be left out.
 */
data class PublishedDetailsBean(
    //逻辑实体类型 1:普通用户、2:企业(已认证企业用户)、4:企业会员
    val entityType:Int,
    //普通用户用户名
    val entityId:String,
    //手机号
    val phone:String,
    //更新时间
    val updateTime:String,
    /**
     * 1 投标信息
     * 2 招标信息
     * 3 并购意向
     * 4 上市主体
     * 5 拟上市服务商
     * 6 专家
     * 7 普通机构
     * 8 拟IPO主体
     */
    val objectType:Int?=null,
    val id:String?=null,
    //从业年限
    val careerTime:String?=null,
    val industry:String?=null,
    //服务要求
    val userRequirements:String?=null,
    val marketType:String?=null,
    //收益
    val income:String?=null,
    //净利润
    val netProfit:String?=null,
    //估值
    val valuation:String?=null,
    //预期所属行业
    val expectIndustry:String?=null,
    //是否重组
    val restructuring:String?=null,
    //接单数
    val orderTakerCount:String?=null,
    //视频封面地址
    val videoImageUrl:String?=null,
    val videoUrl:String?=null,
    /**
     * 附件类型
     * 1：视频
     * 2：图片
     * 3：文档
     * */
    val fileType:Int?=null,
    //视频播放次数
    val videoPlayCount:String?=null,
    //视频时长
    val videoDuration:Double?=null,
    val serviceObjectId:String?=null,
    val serviceObjectName:String?=null
) {
    /**
     * The var fields (counts, isCollect, isFocused, isSnap, isBlocked, attachmentUrls, fileType)
     * can be changed in place after loading. Because this is a data class, they also take part in
     * equals and hashCode, so changing one changes the hash; don't do that while the card is a key
     * in a HashMap or held in a HashSet. Counts such as collectCount and snapCount are strings, so
     * bumping one means parsing it to a number and formatting it back. The objectType comment here
     * lists a different code table from the outer objectType, so a code means nothing until you
     * know which class it came from.
     */
    data class CommonCardVo(
        val attachmentKeys: String,
        val attachmentNames: List<String>,
        val attachmentSizes: List<String>,
        var attachmentUrls: List<String>?,
        val careerTime: String,
        var collectCount: String,
        var commentCount: String,//评价数量
        var answerCount: String, //回答数量
        val companyName: String,
        val companyId: Int,
        val createTime: String,
        var fileType: Int?,
        val gender: Int,//1 男
        val headImage: String,
        val id: String,
        var isBlocked: Int,
        var isCollect: Int?,
        val isCompanyAudit: Int,
        val isExpert: Int,
        var isFocused: Int?,
        val isIdentificationAudit: Int,
        val isMembership: Int,
        val isPublic: Int,
        var isSnap: Int?,
        val objectType: Int,//1投资需求 2融资需求 3上市企业 4拟上市企业 5保荐机构 6 上市律所 7会计事务 8资产评估 9券商 10专家
        val modelType: String?, //专家视频类型 视频类型：1视频分析、纯干货分析、其他
        val positionName: String?,
        val realName: String,
        var snapCount: String,
        val target: String,
        val userId: String,
        val videoImageUrl: String?,
        val videoUrl: String?,
        val videoPlayCount: String?,
        val viewCount: String,//查看数量
        val videoDuration: Double,
        val domain: String,
        val domainId: String,
        val investPreferenceName: String,
        val investAmountName: String?,
        val investStageName: String?,
        val serviceType: String,
        val industry: String,
        val professionalQualification: String,
        val demandType: String,
        val demandTypeId: String,
        val investStage: String,
        val fundUsage: String?,
        val stockMarket: String?,
        val stockMarketName: String?,
        val increaseApproach: String?,
        val increaseApproachName: String?,
        val userRequirements: String?,
        val increaseCapital: String,
        val increaseCapitalFormatted: String,
        val advantage: String,
        val expectIndustry: String,
        val income: String,
        val marketType: String,
        val mergerType: String,
        val netAssets: String,
        val netProfit: String,
        val propertyRightType: String,
        val restructuring: String,
        val transactionMode: String,
        val transferStockPercentage: String,
        val valuation: String,
        val profession: String?,
        val quoted: String?,
        val region: String?,
        val province: String?,
        val orderTakerCount: String?,
        val serviceObjectId: String?,
        val serviceObjectName: String?,
        val isSystemCreated: Int?,
        val stockCode: String?, // 证券代码
        val companyAbbreviation: String?, // 证券简称
        val mail: String?, // 公司邮箱
        val backgroundColor: String?, // 公司背景颜色
        val companyPhoneNumber: String?,
        val netAssetsFormatted: String,
        val supportedStockCode: String?,
        val fundStatusName: String?,
        val fundStatusColor: String?,
        val isStockCompany: Int?,
        val orientation: String?,
        val majorInvestmentDirection: String?,
        val majorInvestmentDirectionNames: String?,
        val profitRatio: String?,
        val product: String?,
        val productAttachments: PublishedDetailsBean.ProductAttachment?,
        val companyGrowth: String?,
        val riskItem: String?,
        val companyWebsite: String?,
        val growth: String?,
        val subscriberNature: String?,
        val subscriberIntroduction: String?,
        val expectedIpoAmount: String?,
        val ipoApproach: String?,
        val noPriceDropped: String?,
        val ipoStatusDate: String?,
        val lastYearMonetaryCapital: String?,
        val lastYearCashFlow: String?,
        val rightsChanged: String?,
        val ipoPrice: String?,
        val latestPrice: String?,
        val profitRank: String?,
        val expectedProfitRank: String?,
        val expectedProfitSize: String?,
        val expectedRatio: String?,
        val currentRaisedRatio: String?,
        val expectedProfitRankChanged: Int?,
        val recentIncomes: List<ChartBean?>?,
        val recentNetProfits: List<ChartBean?>?,
        val recentCashFlows: List<ChartBean?>?,
        val recentMonetaryCapitals: List<ChartBean?>?,
        val recentIncomeTrend: Int?,
        val recentNetProfitTrend: Int?,
        val recentCashFlowTrend: Int?,
        val recentMonetaryCapitalTrend: Int?,
        val priceAnalysis: String?,
        val priceTrend: Int?,
        val volAnalysis: String?,
        val volTrend: Int?,
        val companyImage: String?,
        val companyMail: String?,
        val ipoStatus: String?,
        val raisedCent: Double?,
        val lastIpoPrice: String?
    ) {
        // Both label and price are plain strings, so turning them into chart points needs a parse
        // that can fail on bad text. The recent* lists that hold these beans may be null and may
        // hold null entries, so skip both cases before plotting.
        data class ChartBean(
            val label: String,
            val price: String
        )
    }

}
