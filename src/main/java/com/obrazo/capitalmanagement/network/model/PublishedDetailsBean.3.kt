/*
 * Defines plain models for published content, with no methods of their own. PublishedDetailsBean
 * is a data class of nullable values, so equality and copies cover all of its fields. It encloses
 * CommonCardVo, a much larger card model that callers read and partly update in place through its
 * var properties. CommonCardVo in turn encloses ChartBean, a label and price pair used as the
 * element type of the card's recent financial series lists. No code here converts between the two
 * card shapes, so any mapping from one to the other is done by callers.
 */
package com.obrazo.capitalmanagement.network.model

/**
 * Every property is nullable, so a missing value becomes null and readers must handle absence for
 * each field, including objectType and fileType, whose numeric codes are listed beside them. Being
 * a data class, two instances with the same values are equal and share a hash code. copy can
 * change one field, for example a new videoPlayCount, while keeping the rest. Counts, amounts and
 * valuation are kept as text; only videoDuration is a Double, and only the two type codes are Int.
 */
data class PublishedDetailsBean(
    val objectType: Int?, //文章类型（1：文章；2：投资意向；3：合作意向；4：资金需求；5：需求出售；6：收购；7：转让；8：意向入股；9：增资；90：提问；91：问答；92：问答回答）
    val id: String?, //对象唯一标识
    val careerTime: String?, //职业生涯开始时间（开始从业时间）
    val industry: String?, //行业Uuid
    val userRequirements: String?, //自定义修改需求
    val marketType: String?, //层级
    val income: String?, //融资金额 取小
    val netProfit: String?, //融资金额 去大
    val valuation: String?, //估值
    val expectIndustry: String?, //属性 文本
    val restructuring: String?, //重组方式(收购，借壳，卖壳) 可多选
    val orderTakerCount: String?, //查看次数
    val videoImageUrl: String?, //视频封面
    val videoUrl: String?, //视频地址
    val fileType: Int?, //文件类型（1：普通；3：音频；4：视频）
    val videoPlayCount: String?, //播放次数
    val videoDuration: Double?, //视频时长
    val serviceObjectId: String?, //需求关联的封面Uuid
    val serviceObjectName: String?, //需求关联的封面名称
) {
    /**
     * CommonCardVo is a plain class, not a data class, so two cards with identical values are not
     * equal, there is no copy, and a card is compared by reference. The var properties can be
     * changed after construction, and any holder of the same instance sees the new value. These
     * are the counts, the collect, focus, block and snap flags, fileType and attachmentUrls. Flags
     * are Int codes, for example isCollect 1 for collected and 0 for not. Counts are Strings, so
     * bumping commentCount from "3" to "4" needs parsing and formatting again. Nothing checks that
     * attachmentNames and attachmentSizes have the same length.
     */
    class CommonCardVo(
        /*附件地址拼接,逗号分隔*/
        val attachmentKeys: String,
        /*附件名称拼接,逗号分隔*/
        val attachmentNames: List<String>,
        /*附件大小拼接,逗号分隔*/
        val attachmentSizes: List<String>,
        /*附件动态地址列表*/
        var attachmentUrls: List<String>?,
        /*职业生涯开始时间*/
        val careerTime: String,
        /*收藏数量*/
        var collectCount: String,
        /*回复数量*/
        var commentCount: String,
        /*回复对象的评论*/
        var answerCount: String,
        /*公司名称*/
        val companyName: String,
        /*公司Id*/
        val companyId: Int,
        /*创建时间*/
        val createTime: String,
        /*文章类型：1普通，3音频，4视频*/
        var fileType: Int?,
        /*性别 1为男/2为女*/
        val gender: Int,
        /*头像*/
        val headImage: String,
        /*作者对象唯一标识*/
        val id: String,
        /*1已拉黑/0未拉黑*/
        var isBlocked: Int,
        /*是否收藏过/0未收藏/1已收藏*/
        var isCollect: Int?,
        /*公司是否认证*/
        val isCompanyAudit: Int,
        /*是否是专家1是0否*/
        val isExpert: Int,
        /*是否关注作者/0未关注/1已关注*/
        var isFocused: Int?,
        /*个人信息是否认证*/
        val isIdentificationAudit: Int,
        /*0普通1理事2理事长*/
        val isMembership: Int,
        /*该文章是否为公开/是否设置先看后报*/
        val isPublic: Int,
        /*文章是否被抢单否/0否/1是*/
        var isSnap: Int?,
        /*文章类型*/
        val objectType: Int,
        /*模块类型，根据模块不同改变标签 101项目80投融30政策股权服务40政商受理500人生涯绘本*/
        val modelType: String?,
        /*职务名称*/
        val positionName: String?,
        /*作者真实姓名*/
        val realName: String,
        /*抢单数据*/
        var snapCount: String,
        /*主内容*/
        val target: String,
        /*用户id*/
        val userId: String,
        /*附件图片地址*/
        val videoImageUrl: String?,
        /*附件音视频地址*/
        val videoUrl: String?,
        /*视频播放量 */
        val videoPlayCount: String?,
        /*查看数量*/
        val viewCount: String,
        /*视频时长*/
        val videoDuration: Double,
        /*关联投融资领域*/
        val domain: String,
        /*关联投融资领域id*/
        val domainId: String,
        /*投资偏好*/
        val investPreferenceName: String,
        /*投资额度*/
        val investAmountName: String?,
        /*投资阶段 */
        val investStageName: String?,
        /*服务类型*/
        val serviceType: String,
        /*投融行业id*/
        val industry: String,
        /*标签 */
        val professionalQualification: String,
        /*投融需求*/
        val demandType: String,
        /*投融需求id*/
        val demandTypeId: String,
        /*融资阶段*/
        val investStage: String,

        /*股权 资金用途*/
        val fundUsage: String?,
        /*交易市场*/
        val stockMarket: String?,
        /*交易市场名称*/
        val stockMarketName: String?,
        /*增资方式*/
        val increaseApproach: String?,
        /*增资方式名称*/
        val increaseApproachName: String?,
        /*层级*/
        val userRequirements: String?,
        /*增资额度*/
        val increaseCapital: String,
        /*增资额度 格式化*/
        val increaseCapitalFormatted: String,
        /*资质*/
        val advantage: String,
        /*期望行业*/
        val expectIndustry: String,
        /*营收*/
        val income: String,
        /*交易市场*/
        val marketType: String,
        /*意向入股 出资方式*/
        val mergerType: String,
        /*净资产*/
        val netAssets: String,
        /*净利润*/
        val netProfit: String,
        /*所有制形式*/
        val propertyRightType: String,
        /*重组方式*/
        val restructuring: String,
        /*意向入股 入股方式*/
        val transactionMode: String,
        /*入股比例*/
        val transferStockPercentage: String,
        /*估值*/
        val valuation: String,
        /*领域*/
        val profession: String?,
        /*新三板标签*/
        val quoted: String?,
        /*地区*/
        val region: String?,
        /*城市*/
        private val province: String?,
        /*查看次数 */
        private val orderTakerCount: String?,
        /*问答封面*/
        private val serviceObjectId: String?,
        /*问答封面名称*/
        private val serviceObjectName: String?,

        private val isSystemCreated: Int?,
        private val stockCode: String?,
        private val companyAbbreviation: String?,
        private val mail: String?,
        private val backgroundColor: String?,
        private val companyPhoneNumber: String?,
        private val netAssetsFormatted: String,

        private val supportedStockCode: String?,
        private val fundStatusName: String?,
        private val fundStatusColor: String?,
        private val isStockCompany: Int?,

        private val orientation: String?,
        private val majorInvestmentDirection: String?,
        private val majorInvestmentDirectionNames: String?,
        private val profitRatio: String?,
        private val product: String?,

        private val productAttachments: ProductAttachment?,
        private val companyGrowth: String?,
        private val riskItem: String?,
        private val companyWebsite: String?,
        private val growth: String?,

        private val subscriberNature: String?,
        private val subscriberIntroduction: String?,
        private val expectedIpoAmount: String?,
        private val ipoApproach: String?,
        private val noPriceDropped: String?,
        private val ipoStatusDate: String?,
        private val lastYearMonetaryCapital: String?,
        private val lastYearCashFlow: String?,
        private val rightsChanged: String?,
        private val ipoPrice: String?,
        private val latestPrice: String?,

        private val profitRank: String?,
        private val expectedProfitRank: String?,
        private val expectedProfitSize: String?,
        private val expectedRatio: String?,
        private val currentRaisedRatio: String?,

        private val expectedProfitRankChanged: Int?,
        private val recentIncomes: List<ChartBean>?,
        private val recentNetProfits: List<ChartBean>?,
        private val recentCashFlows: List<ChartBean>?,
        private val recentMonetaryCapitals: List<ChartBean>?,

        private val recentIncomeTrend: Int?,
        private val recentNetProfitTrend: Int?,
        private val recentCashFlowTrend: Int?,
        private val recentMonetaryCapitalTrend: Int?,

        private val priceAnalysis: String?,
        private val priceTrend: Int?,
        private val volAnalysis: String?,
        private val volTrend: Int?,
        private val companyImage: String?,
        private val companyMail: String?,
        private val ipoStatus: String?,
        private val raisedCent: Double?,
        private val lastIpoPrice: String?,
    ) {
        // One point of a chart series, and the element type of recentIncomes, recentNetProfits,
        // recentCashFlows and recentMonetaryCapitals. Both parts are non-null Strings, so price is
        // text and must be parsed before plotting or comparing. Sorting by the raw string puts
        // "10" before "9".
        class ChartBean(
            val label: String,
            val price: String,
        )
    }
}
