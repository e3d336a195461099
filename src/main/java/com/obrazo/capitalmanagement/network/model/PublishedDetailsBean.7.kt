/*
 * Holds two value shapes for a published record: an outer class with nineteen nullable properties,
 * and a nested card class carrying a much larger record with a hand-written hash. The outer
 * constructor is private, so it can be called only from inside the class body, and its properties
 * are private vals with no accessors, so they are read only there. CommonCardVo is a plain class
 * rather than a data class, so the compiler generates no equals, copy, toString or componentN for
 * it. Its hashCode folds every constructor property, in declaration order, into one Int. Several
 * card properties are var and feed that hash, so writing to them changes the hash.
 */
package com.obrazo.capitalmanagement.network.model

/**
 * Every property here is nullable, so callers inside the class may pass null for any of them; the
 * private constructor keeps construction inside this class body.
 */
class PublishedDetailsBean private constructor(
    /**
     * 服务名称
     */
    private val serviceObjectName: String?,
    /**
     * 服务id
     */
    private val serviceObjectId: String?,
    /**
     * 接单人数
     */
    private val orderTakerCount: String?,
    /**
     * 视频图片
     */
    private val videoImageUrl: String?,
    /**
     * 视频播放量
     */
    private val videoPlayCount: String?,
    /**
     * 职业生涯
     */
    private val careerTime: String?,
    /**
     * 行业
     */
    private val industry: String?,
    /**
     * 投资/出让需求表述
     */
    private val userRequirements: String?,
    /**
     * 期望行业
     */
    private val expectIndustry: String?,
    /**
     * 收入
     */
    private val income: String?,
    /**
     * 融资市场
     */
    private val marketType: String?,
    /**
     * 净利润
     */
    private val netProfit: String?,
    /**
     * 是否重塑
     */
    private val restructuring: String?,
    /**
     * 资产估值
     */
    private val valuation: String?,
    /**
     * 发布革集文件类型
     */
    private val fileType: Int?,
    /**
     * 视屏地址
     */
    private val videoUrl: String?,
    /**
     * 视屏时长
     */
    private val videoDuration: Double?,
    /**
     * 提交id
     */
    private val id: String?,
    /**
     * 对象类型
     */
    private val objectType: Int?,

    ) {
    /**
     * Declared without inner, so it holds no reference to a PublishedDetailsBean instance and can
     * be built on its own. Non-null parameters such as attachmentKeys, companyId or videoDuration
     * must be given values when a card is constructed from Kotlin. The var properties
     * (attachmentUrls, collectCount, commentCount, answerCount, fileType, isBlocked, isCollect,
     * isFocused, isSnap, snapCount) can be reassigned after construction. attachmentUrls is
     * private, and within this class only hashCode reads it.
     */
    class CommonCardVo(
        val attachmentKeys: String,
        val attachmentNames: List<String>,
        val attachmentSizes: List<String>,
        private var attachmentUrls: List<String>?,
        val careerTime: String,
        var collectCount: String,
        var commentCount: String,
        var answerCount: String,
        val companyName: String,
        val companyId: Int,
        val createTime: String,
        var fileType: Int?,
        val gender: Int,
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
        val objectType: Int,
        val modelType: String?,
        val positionName: String?,
        val realName: String,
        var snapCount: String,
        val target: String,
        val userId: String,
        val videoImageUrl: String?,
        val videoUrl: String?,
        val videoPlayCount: String?,
        val viewCount: String,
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
        val stockCode: String?,
        val companyAbbreviation: String?,
        val mail: String?,
        val backgroundColor: String?,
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
        // Builds the hash with the 31-multiplier fold: each step multiplies the running result by
        // 31 and adds the next property's hash, so order matters. For two values 1 and 2 the fold
        // gives 31*1+2 = 33, while the reverse order gives 31*2+1 = 63. The fold covers every
        // constructor property, so a new property needs its own line here to keep that true.
        // equals is still Any's identity check.
        override fun hashCode(): Int {
            // Seeds the fold with the first property's hash instead of a fixed constant;
            // attachmentKeys is non-null, so hashCode is called on it directly.
            var result = attachmentKeys.hashCode()
            // A List hash depends on both its elements and their order, so the same names in a
            // different order give a different contribution.
            result = 31 * result + attachmentNames.hashCode()
            result = 31 * result + attachmentSizes.hashCode()
            // A null list contributes 0; with a running result of 100, a null attachmentUrls
            // leaves 31*100+0 = 3100.
            result = 31 * result + (attachmentUrls?.hashCode() ?: 0)
            result = 31 * result + careerTime.hashCode()
            // collectCount is a var, so assigning it after the card has been placed in a HashSet
            // or used as a HashMap key changes the hash that lookups compute.
            result = 31 * result + collectCount.hashCode()
            result = 31 * result + commentCount.hashCode()
            result = 31 * result + answerCount.hashCode()
            result = 31 * result + companyName.hashCode()
            // A non-null Int is added as its own value, since Int's hash is the number itself; a
            // running result of 2 and companyId 7 give 31*2+7 = 69.
            result = 31 * result + companyId
            result = 31 * result + createTime.hashCode()
            // For Int? the boxed hash equals the value, so a null fileType and a fileType of 0
            // contribute the same 0.
            result = 31 * result + (fileType?.hashCode() ?: 0)
            result = 31 * result + gender
            result = 31 * result + headImage.hashCode()
            result = 31 * result + id.hashCode()
            // isBlocked is a var Int, so changing it alters the hash just as reassigning the
            // String counters does.
            result = 31 * result + isBlocked
            result = 31 * result + (isCollect?.hashCode() ?: 0)
            result = 31 * result + isCompanyAudit
            result = 31 * result + isExpert
            result = 31 * result + (isFocused?.hashCode() ?: 0)
            result = 31 * result + isIdentificationAudit
            result = 31 * result + isMembership
            result = 31 * result + isPublic
            // isSnap is both nullable and var: null and 0 hash alike, and reassigning it changes
            // the result.
            result = 31 * result + (isSnap?.hashCode() ?: 0)
            result = 31 * result + objectType
            result = 31 * result + (modelType?.hashCode() ?: 0)
            result = 31 * result + (positionName?.hashCode() ?: 0)
            result = 31 * result + realName.hashCode()
            result = 31 * result + snapCount.hashCode()
            result = 31 * result + target.hashCode()
            result = 31 * result + userId.hashCode()
            result = 31 * result + (videoImageUrl?.hashCode() ?: 0)
            result = 31 * result + (videoUrl?.hashCode() ?: 0)
            result = 31 * result + (videoPlayCount?.hashCode() ?: 0)
            result = 31 * result + viewCount.hashCode()
            // Double hashes from its bit pattern, not its numeric value, so 0.0 and -0.0
            // contribute different amounts. 1.0 contributes 1072693248, which shows that small
            // durations can still push the running sum past Int's range.
            result = 31 * result + videoDuration.hashCode()
            result = 31 * result + domain.hashCode()
            result = 31 * result + domainId.hashCode()
            result = 31 * result + investPreferenceName.hashCode()
            result = 31 * result + (investAmountName?.hashCode() ?: 0)
            result = 31 * result + (investStageName?.hashCode() ?: 0)
            result = 31 * result + serviceType.hashCode()
            result = 31 * result + industry.hashCode()
            result = 31 * result + professionalQualification.hashCode()
            result = 31 * result + demandType.hashCode()
            result = 31 * result + demandTypeId.hashCode()
            result = 31 * result + investStage.hashCode()
            result = 31 * result + (fundUsage?.hashCode() ?: 0)
            result = 31 * result + (stockMarket?.hashCode() ?: 0)
            result = 31 * result + (stockMarketName?.hashCode() ?: 0)
            result = 31 * result + (increaseApproach?.hashCode() ?: 0)
            result = 31 * result + (increaseApproachName?.hashCode() ?: 0)
            result = 31 * result + (userRequirements?.hashCode() ?: 0)
            // Amount fields such as increaseCapital are hashed as strings, so "100" and "100.0"
            // contribute differently even if they denote the same amount.
            result = 31 * result + increaseCapital.hashCode()
            result = 31 * result + increaseCapitalFormatted.hashCode()
            result = 31 * result + advantage.hashCode()
            result = 31 * result + expectIndustry.hashCode()
            result = 31 * result + income.hashCode()
            result = 31 * result + marketType.hashCode()
            result = 31 * result + mergerType.hashCode()
            result = 31 * result + netAssets.hashCode()
            result = 31 * result + netProfit.hashCode()
            result = 31 * result + propertyRightType.hashCode()
            result = 31 * result + restructuring.hashCode()
            result = 31 * result + transactionMode.hashCode()
            result = 31 * result + transferStockPercentage.hashCode()
            result = 31 * result + valuation.hashCode()
            result = 31 * result + (profession?.hashCode() ?: 0)
            result = 31 * result + (quoted?.hashCode() ?: 0)
            result = 31 * result + (region?.hashCode() ?: 0)
            result = 31 * result + (province?.hashCode() ?: 0)
            result = 31 * result + (orderTakerCount?.hashCode() ?: 0)
            result = 31 * result + (serviceObjectId?.hashCode() ?: 0)
            result = 31 * result + (serviceObjectName?.hashCode() ?: 0)
            // This and the other nullable Int properties below follow the same rule as fileType:
            // null and 0 are indistinguishable in the hash.
            result = 31 * result + (isSystemCreated?.hashCode() ?: 0)
            result = 31 * result + (stockCode?.hashCode() ?: 0)
            result = 31 * result + (companyAbbreviation?.hashCode() ?: 0)
            result = 31 * result + (mail?.hashCode() ?: 0)
            result = 31 * result + (backgroundColor?.hashCode() ?: 0)
            result = 31 * result + (companyPhoneNumber?.hashCode() ?: 0)
            // netAssetsFormatted is non-null while most neighbours are nullable, so it is hashed
            // without the null fallback.
            result = 31 * result + netAssetsFormatted.hashCode()
            result = 31 * result + (supportedStockCode?.hashCode() ?: 0)
            result = 31 * result + (fundStatusName?.hashCode() ?: 0)
            result = 31 * result + (fundStatusColor?.hashCode() ?: 0)
            result = 31 * result + (isStockCompany?.hashCode() ?: 0)
            result = 31 * result + (orientation?.hashCode() ?: 0)
            result = 31 * result + (majorInvestmentDirection?.hashCode() ?: 0)
            result = 31 * result + (majorInvestmentDirectionNames?.hashCode() ?: 0)
            result = 31 * result + (profitRatio?.hashCode() ?: 0)
            result = 31 * result + (product?.hashCode() ?: 0)
            result = 31 * result + (companyGrowth?.hashCode() ?: 0)
            result = 31 * result + (riskItem?.hashCode() ?: 0)
            result = 31 * result + (companyWebsite?.hashCode() ?: 0)
            result = 31 * result + (growth?.hashCode() ?: 0)
            result = 31 * result + (subscriberNature?.hashCode() ?: 0)
            result = 31 * result + (subscriberIntroduction?.hashCode() ?: 0)
            result = 31 * result + (expectedIpoAmount?.hashCode() ?: 0)
            result = 31 * result + (ipoApproach?.hashCode() ?: 0)
            result = 31 * result + (noPriceDropped?.hashCode() ?: 0)
            result = 31 * result + (ipoStatusDate?.hashCode() ?: 0)
            result = 31 * result + (lastYearMonetaryCapital?.hashCode() ?: 0)
            result = 31 * result + (lastYearCashFlow?.hashCode() ?: 0)
            result = 31 * result + (rightsChanged?.hashCode() ?: 0)
            result = 31 * result + (ipoPrice?.hashCode() ?: 0)
            result = 31 * result + (latestPrice?.hashCode() ?: 0)
            result = 31 * result + (profitRank?.hashCode() ?: 0)
            result = 31 * result + (expectedProfitRank?.hashCode() ?: 0)
            result = 31 * result + (expectedProfitSize?.hashCode() ?: 0)
            result = 31 * result + (expectedRatio?.hashCode() ?: 0)
            result = 31 * result + (currentRaisedRatio?.hashCode() ?: 0)
            // The trend and rank-change fields are Int? values, so only their numbers count; a
            // trend of 1 and a trend of 2 differ by exactly 1 before the next multiplication.
            result = 31 * result + (expectedProfitRankChanged?.hashCode() ?: 0)
            result = 31 * result + (recentIncomeTrend?.hashCode() ?: 0)
            result = 31 * result + (recentNetProfitTrend?.hashCode() ?: 0)
            result = 31 * result + (recentCashFlowTrend?.hashCode() ?: 0)
            result = 31 * result + (recentMonetaryCapitalTrend?.hashCode() ?: 0)
            result = 31 * result + (priceAnalysis?.hashCode() ?: 0)
            result = 31 * result + (priceTrend?.hashCode() ?: 0)
            result = 31 * result + (volAnalysis?.hashCode() ?: 0)
            result = 31 * result + (volTrend?.hashCode() ?: 0)
            result = 31 * result + (companyImage?.hashCode() ?: 0)
            result = 31 * result + (companyMail?.hashCode() ?: 0)
            result = 31 * result + (ipoStatus?.hashCode() ?: 0)
            // raisedCent is a nullable Double: null gives 0, and 0.0 also gives 0 because its bit
            // pattern is all zeros, while -0.0 does not.
            result = 31 * result + (raisedCent?.hashCode() ?: 0)
            result = 31 * result + (lastIpoPrice?.hashCode() ?: 0)
            // Int arithmetic wraps silently at 32 bits, so the returned value can be negative;
            // callers must not treat its sign or size as meaningful.
            return result
        }

    }
}
